/*
 * Static clamp and linear interpolation helpers for float and double.
 */
package com.example.idealviewmodel.util;

public final class MathUtil {
    private MathUtil() {}

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * t = 0 gives a and t = 1 gives b; t outside 0..1 extrapolates, e.g. lerp(0, 10, 1.5) = 0 + 10
     * × 1.5 = 15.
     */
    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
