/*
 * Checks AnimationPresetApplier.computeOffset: that it returns an identity transform when there is
 * nothing to animate, and that for every preset other than NONE the off-hand offset mirrors the
 * main hand's side-to-side motion. Settings come from a helper that sets only preset and
 * amplitude.
 */
package com.example.idealviewmodel.animation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.idealviewmodel.config.Transform;

import org.junit.jupiter.api.Test;

class AnimationPresetApplierTest {

    private static AnimationSettings settings(AnimationPreset preset, float amplitude) {
        AnimationSettings s = new AnimationSettings();
        s.preset = preset;
        s.amplitude = amplitude;
        return s;
    }

    @Test
    void noPresetNoStrengthOrNoSwingGiveNoOffset() {
        // Identity is expected for preset NONE, amplitude 0, swing progress 0 and null settings
        // alike, so callers may pass null.
        assertTrue(AnimationPresetApplier.computeOffset(settings(AnimationPreset.NONE, 1f), 0.5f, true).isIdentity());
        assertTrue(AnimationPresetApplier.computeOffset(settings(AnimationPreset.SIGMA, 0f), 0.5f, true).isIdentity());
        assertTrue(AnimationPresetApplier.computeOffset(settings(AnimationPreset.SIGMA, 1f), 0f, true).isIdentity());
        assertTrue(AnimationPresetApplier.computeOffset(null, 0.5f, true).isIdentity());
    }

    @Test
    void offHandMirrorsTheLateralMotion() {
        // Iterates every preset in the enum, so each new preset must meet the mirroring rules
        // below.
        for (AnimationPreset preset : AnimationPreset.values()) {
            if (preset == AnimationPreset.NONE) continue;
            Transform main = AnimationPresetApplier.computeOffset(settings(preset, 1f), 0.4f, true);
            Transform off = AnimationPresetApplier.computeOffset(settings(preset, 1f), 0.4f, false);
            // A non-zero posX keeps the mirror checks from passing on zeros alone.
            assertNotEquals(0f, main.posX, preset.name());
            // Mirroring negates posX, rotY and rotZ, keeps posY and rotX as they are, and leaves
            // scale at 1 for both hands.
            assertEquals(-main.posX, off.posX, 1e-6, preset.name());
            assertEquals(-main.rotY, off.rotY, 1e-6, preset.name());
            assertEquals(-main.rotZ, off.rotZ, 1e-6, preset.name());
            assertEquals(main.posY, off.posY, 1e-6, preset.name());
            assertEquals(main.rotX, off.rotX, 1e-6, preset.name());
            assertTrue(main.scaleX == 1f && off.scaleX == 1f, preset.name());
        }
    }
}
