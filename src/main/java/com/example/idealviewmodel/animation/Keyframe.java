package com.example.idealviewmodel.animation;

import com.example.idealviewmodel.config.Transform;

/**
 * A timed {@link Transform} in a keyframed animation.
 * {@link AnimationClip} stores an ordered list of these and samples the
 * current pose at a given clip time by interpolating between the two
 * surrounding keyframes.
 */
public class Keyframe {

    /**
     * AnimationClip.addKeyframe keeps keyframes sorted by this value; this class does not.
     */
    public float timeSeconds;
    public Transform transform = new Transform();

    public Keyframe() {
    }

    public Keyframe(float timeSeconds, Transform transform) {
        this.timeSeconds = timeSeconds;
        // The Transform is stored as given, not copied; use copy() for an independent keyframe.
        this.transform = transform;
    }

    public Keyframe copy() {
        return new Keyframe(timeSeconds, transform.copy());
    }
}
