package com.example.idealviewmodel.animation;

import com.example.idealviewmodel.config.Transform;

/**
 * Computes the swing offset (translation and rotation) for the built-in
 * animation presets as a function of {@code swingProgress} (0..1),
 * mirrored horizontally for the off-hand.
 */
public final class AnimationPresetApplier {

    /**
     * Float copy of Math.PI, so the preset math stays in float.
     */
    private static final float PI = 3.1415927f;

    private AnimationPresetApplier() {
    }

    /**
     * Returns a fresh {@link Transform} (only rotation/translation fields
     * used - scale is never touched by a preset) for the hand being rendered.
     *
     * @param settings the animation settings to apply; returns an
     *                 all-zero {@link Transform} if {@code null},
     *                 {@code NONE}, {@code amplitude <= 0} or
     *                 {@code swingProgress <= 0}.
     * @param swingProgress swing progress, clamped to 0..1.
     * @param mainHand which hand is being rendered; the off-hand mirrors
     *                 the presets' lateral motion.
     */
    public static Transform computeOffset(AnimationSettings settings,
                                          float swingProgress, boolean mainHand) {
        Transform t = new Transform();
        if (settings == null || settings.preset == AnimationPreset.NONE
                || settings.amplitude <= 0 || swingProgress <= 0) {
            return t;
        }

        // Clamping comes after the <= 0 check, so any progress above 1 behaves exactly like 1.
        float p = clamp01(swingProgress);
        float amp = settings.amplitude;
        // Speed is floored at 0.1 so that a zero or negative value cannot freeze or reverse the
        // rotZ oscillation.
        float speed = Math.max(0.1f, settings.speed);
        // Only fields multiplied by side (posX, rotY, rotZ) are mirrored. posY, posZ and rotX are
        // the same for both hands.
        float side = mainHand ? 1.0f : -1.0f;

        switch (settings.preset) {
            case PULSE -> pulse(t, p, amp, speed, side);
            case EXHIBITION -> exhibition(t, p, amp, speed, side);
            case SIGMA -> sigma(t, p, amp, speed, side);
            case OLD_1_7 -> old17(t, p, amp, speed, side);
            case RISE -> rise(t, p, amp, speed, side);
            case MOON -> moon(t, p, amp, speed, side);
            case ASTOLFO -> astolfo(t, p, amp, speed, side);
            default -> {
                // NONE handled above.
            }
        }

        return t;
    }

    /** Subtle sinusoidal lift + viewmodel rotation. */
    private static void pulse(Transform t, float p, float a, float speed, float side) {
        float smooth = sin(p * PI);          // 0 -> 1 -> 0, pure forward hump
        // Quadratic ease-in-out: p = 0.25 gives 0.125 and p = 0.75 gives 0.875. It ends at 1, so
        // posY and rotX are still at full value when the swing finishes, unlike the smooth terms.
        float easeInOut = p < 0.5f ? 2 * p * p : 1 - (float) Math.pow(-2 * p + 2, 2) / 2;

        t.posX = side * -0.30f * a * smooth;          // gentle inward drift
        t.posY = 0.50f * a * easeInOut;               // slow settle upward
        t.posZ = -0.20f * a * smooth;                 // slight forward lean
        t.rotX = -55.0f * a * easeInOut;
        t.rotY = side * 45.0f * a * smooth;
        // Speed only changes how fast rotZ oscillates. Multiplying by smooth pins rotZ to 0 at
        // both ends of the swing.
        t.rotZ = side * 18.0f * a * sin(p * PI * 1.2f * speed) * smooth;
    }

    /** Heavy, dramatic side-to-side arc with a diagonal turn mid-swing. */
    private static void exhibition(Transform t, float p, float a, float speed, float side) {
        float swing = sin(p * PI);
        // Like easeInOut, p * p ends at 1, so posZ holds -0.22 * a at p = 1.
        float slowStart = p * p;

        t.posX = side * -0.60f * a * swing;           // big lateral arc
        t.posY = 0.40f * a * swing;
        t.posZ = -0.22f * a * slowStart;
        t.rotX = -25.0f * a * swing;
        // At the default amplitude of 0.3, rotY peaks at 120 * 0.3 = 36 at mid-swing.
        t.rotY = side * 120.0f * a * swing;           // wide horizontal sweep
        t.rotZ = side * -30.0f * a * sin(p * PI * 1.8f * speed) * swing;
    }

    /** Sharp aggressive thrust with a snap-back. */
    private static void sigma(Transform t, float p, float a, float speed, float side) {
        // sin(p * p * PI) peaks where p * p = 0.5, at p ≈ 0.71, which is later than sin(p * PI).
        // It still returns to 0 at p = 1.
        float thrust = sin(p * p * PI);
        float sharp = sin(p * PI);

        t.posX = side * -0.08f * a * thrust;          // near-centered
        t.posY = 0.45f * a * sharp;
        t.posZ = -0.55f * a * thrust;                 // strong forward punch
        t.rotX = -100.0f * a * sharp;                 // aggressive overhead snap
        t.rotY = side * 15.0f * a * thrust;
        t.rotZ = side * 75.0f * a * sin(p * PI * 1.5f * speed) * sharp;
    }

    /** Soft arc that rises quickly and then decelerates. */
    private static void old17(Transform t, float p, float a, float speed, float side) {
        // sqrt(p) reaches 0.5 at p = 0.25, so block peaks a quarter of the way through the swing
        // and falls off slowly afterwards.
        float linear = (float) Math.sqrt(p);          // gradual deceleration
        float block = sin(linear * PI);

        t.posX = side * -0.22f * a * block;
        t.posY = 0.35f * a * block;
        t.posZ = -0.10f * a * block;
        t.rotX = -120.0f * a * block;
        t.rotY = side * 28.0f * a * block;
        t.rotZ = side * 6.0f * a * sin(p * PI);
    }

    /** Rising sweep - strong upward motion with a slight tilt. */
    private static void rise(Transform t, float p, float a, float speed, float side) {
        float lift = sin(p * PI);
        float surge = sin(p * p * PI);

        t.posX = side * -0.32f * a * lift;
        t.posY = 0.65f * a * lift;                    // strongest vertical motion
        t.posZ = -0.18f * a * surge;
        t.rotX = -40.0f * a * lift;
        // Negative, so this sweep turns the opposite way from the other presets' rotY.
        t.rotY = side * -80.0f * a * lift;
        t.rotZ = side * 42.0f * a * sin(p * PI * 3.2f * speed) * lift;
    }

    /** Smooth circular orbit. */
    private static void moon(Transform t, float p, float a, float speed, float side) {
        float orbit = sin(p * PI);
        // Like old17's block, rise peaks at p = 0.25.
        float rise = sin((float) Math.sqrt(p) * PI);

        // Positive, so this hand drifts the opposite way from the other presets' posX.
        t.posX = side * 0.40f * a * orbit;            // circular horizontal path
        t.posY = 0.48f * a * rise;
        t.posZ = -0.28f * a * orbit;                  // depth arc
        t.rotX = -58.0f * a * rise;
        t.rotY = side * 90.0f * a * orbit;            // broad horizontal circle
        t.rotZ = side * -65.0f * a * sin(p * PI * 1.6f * speed) * orbit;
    }

    /**
     * Rapid attack flicker - mirrored side movement with fast
     * rotation changes.
     */
    private static void astolfo(Transform t, float p, float a, float speed, float side) {
        float curve = sin(p * PI);
        float snap = sin(p * p * PI);

        t.posX = side * -0.18f * a * curve;           // narrow mirrored lateral swing
        t.posY = 0.52f * a * curve;
        t.posZ = -0.24f * a * snap;
        t.rotX = -38.0f * a * curve;
        t.rotY = side * 32.0f * a * curve;
        t.rotZ = side * 115.0f * a * sin(p * PI * 2.8f * speed) * curve;
    }

    private static float sin(float value) {
        return (float) Math.sin(value);
    }

    private static float clamp01(float value) {
        return Math.max(0, Math.min(1, value));
    }
}
