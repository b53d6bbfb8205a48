/*
 * Holds a named list of timed Transform keyframes and samples a pose at any time by linear
 * interpolation. addKeyframe keeps the list sorted by time, and sample depends on that order.
 * Looping clips wrap time around the duration; non-looping clips clamp it.
 */
package com.example.idealviewmodel.animation;

import com.example.idealviewmodel.config.Transform;
import com.example.idealviewmodel.util.MathUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A named, ordered list of {@link Keyframe}s forming a single keyframed
 * animation clip.
 */
public class AnimationClip {

    public String name;
    public boolean loop = true;
    /**
     * Must stay in ascending time order for sample; adding through this public field directly
     * skips the sort.
     */
    public List<Keyframe> keyframes = new ArrayList<>();

    public AnimationClip() {
        this("Unnamed");
    }

    public AnimationClip(String name) {
        this.name = name;
    }

    /**
     * Duration is the latest keyframe time, not the span from the first key: keys at 0.5 and 2.0
     * give 2.0.
     */
    public float durationSeconds() {
        if (keyframes.isEmpty()) return 0f;
        float max = 0f;
        for (Keyframe k : keyframes) max = Math.max(max, k.timeSeconds);
        return max;
    }

    public void addKeyframe(Keyframe keyframe) {
        keyframes.add(keyframe);
        // Re-sorts after every add; List.sort is stable, so keyframes with equal times keep their
        // insertion order.
        keyframes.sort(Comparator.comparingDouble(k -> k.timeSeconds));
    }

    /**
     * Samples the transform at {@code timeSeconds} by linearly
     * interpolating between the two surrounding keyframes. Honours the
     * {@code loop} flag by wrapping time around the clip duration.
     */
    public Transform sample(float timeSeconds) {
        if (keyframes.isEmpty()) return new Transform();
        if (keyframes.size() == 1) return keyframes.get(0).transform.copy();

        float duration = durationSeconds();
        // Double modulo keeps negative times in range: duration 2 and time -0.5 give -0.5, then
        // 1.5, then 1.5. Without looping, the time is clamped to the range 0 to duration.
        float t = loop && duration > 0 ? ((timeSeconds % duration) + duration) % duration
                : MathUtil.clamp(timeSeconds, 0, duration);
        // Before the first keyframe, hold its pose.
        if (t < keyframes.get(0).timeSeconds) return keyframes.get(0).transform.copy();

        Keyframe before = keyframes.get(0);
        Keyframe after = keyframes.get(keyframes.size() - 1);
        // Takes the first adjacent pair that brackets t; the defaults are the first and last
        // keyframes.
        for (int i = 0; i < keyframes.size() - 1; i++) {
            Keyframe a = keyframes.get(i);
            Keyframe b = keyframes.get(i + 1);
            if (t >= a.timeSeconds && t <= b.timeSeconds) {
                before = a;
                after = b;
                break;
            }
        }

        float span = after.timeSeconds - before.timeSeconds;
        // Keys at 1 and 3 with t = 2 give localT 0.5. Duplicate times give a zero span, so the
        // earlier keyframe's pose is used.
        float localT = span <= 0 ? 0 : (t - before.timeSeconds) / span;
        return interpolate(before.transform, after.transform, localT);
    }

    private static Transform interpolate(Transform a, Transform b, float t) {
        Transform result = new Transform();
        result.posX = MathUtil.lerp(a.posX, b.posX, t);
        result.posY = MathUtil.lerp(a.posY, b.posY, t);
        result.posZ = MathUtil.lerp(a.posZ, b.posZ, t);
        result.rotX = MathUtil.lerp(a.rotX, b.rotX, t);
        result.rotY = MathUtil.lerp(a.rotY, b.rotY, t);
        result.rotZ = MathUtil.lerp(a.rotZ, b.rotZ, t);
        result.scaleX = MathUtil.lerp(a.scaleX, b.scaleX, t);
        result.scaleY = MathUtil.lerp(a.scaleY, b.scaleY, t);
        result.scaleZ = MathUtil.lerp(a.scaleZ, b.scaleZ, t);
        return result;
    }

    /**
     * Deep copy: each keyframe and its transform are copied, so edits to the copy leave this clip
     * unchanged.
     */
    public AnimationClip copy() {
        AnimationClip clip = new AnimationClip(name);
        clip.loop = loop;
        for (Keyframe k : keyframes) clip.keyframes.add(k.copy());
        return clip;
    }
}
