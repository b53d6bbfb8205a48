/*
 * Checks AnimationClip.sample on a clip with a rest keyframe at 0 s and posX 2, rotY 90 at 2 s:
 * linear blending between them, wrapping for a looping clip, holding the last pose for a one-shot
 * clip, and holding the first keyframe before its time.
 */
package com.example.idealviewmodel.animation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.idealviewmodel.config.Transform;

import org.junit.jupiter.api.Test;

class AnimationClipTest {

    /**
     * Keyframes are added out of time order; every test expects sampling as if they were sorted.
     */
    private static AnimationClip clip(boolean loop) {
        AnimationClip clip = new AnimationClip("swing");
        clip.loop = loop;
        Transform end = new Transform();
        end.posX = 2f;
        end.rotY = 90f;
        clip.addKeyframe(new Keyframe(2f, end));
        clip.addKeyframe(new Keyframe(0f, new Transform()));
        return clip;
    }

    @Test
    void samplesBetweenTwoKeyframes() {
        // 0.5 s of 2 s is a quarter of the way, so posX 2 × 0.25 = 0.5, rotY 90 × 0.25 = 22.5, and
        // scaleX stays at the default 1.
        Transform t = clip(true).sample(0.5f);
        assertEquals(0.5f, t.posX, 1e-5);
        assertEquals(22.5f, t.rotY, 1e-4);
        assertEquals(1f, t.scaleX, 1e-6);
    }

    @Test
    void loopingClipWrapsPastTheEndAndAOneShotClipHoldsTheLastPose() {
        // Looping, 2.5 wraps to 0.5 (posX 0.5) and -0.5 wraps to 1.5 (posX 1.5); a one-shot clip
        // past its end holds posX 2.
        assertEquals(0.5f, clip(true).sample(2.5f).posX, 1e-5);
        assertEquals(1.5f, clip(true).sample(-0.5f).posX, 1e-5);
        assertEquals(2f, clip(false).sample(2.5f).posX, 1e-5);
    }

    @Test
    void holdsTheFirstKeyframeBeforeIt() {
        AnimationClip clip = clip(true);
        // Index 0 is assumed to be the 0 s keyframe, which holds only if keyframes are kept in
        // time order; moving it to 1 s leaves 2.5 wrapping to 0.5, before the first keyframe, so
        // its pose (posX 0) is held.
        clip.keyframes.get(0).timeSeconds = 1f;
        assertEquals(0f, clip.sample(2.5f).posX, 1e-5);
    }
}
