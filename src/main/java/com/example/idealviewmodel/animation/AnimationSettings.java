package com.example.idealviewmodel.animation;

/**
 * Animation-layer settings: which preset is active, and how fast/strong it
 * renders.
 */
public class AnimationSettings {

    /**
     * NONE makes computeOffset return an all-zero Transform.
     */
    public AnimationPreset preset = AnimationPreset.NONE;
    public float speed = 1.0f;   // frequency multiplier for the preset's oscillation (at least 0.1 in use)
    /**
     * A value of 0 or less disables the preset entirely. 0.3 scales, for example, sigma's rotX of
     * -100 down to -30.
     */
    public float amplitude = 0.3f;  // scale applied to the preset's base translation/rotation

    public AnimationSettings copy() {
        AnimationSettings s = new AnimationSettings();
        s.preset = preset;
        s.speed = speed;
        s.amplitude = amplitude;
        return s;
    }
}
