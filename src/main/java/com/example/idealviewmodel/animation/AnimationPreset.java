/*
 * Names the built-in swing presets; NONE applies no offset.
 */
package com.example.idealviewmodel.animation;

public enum AnimationPreset {
    NONE,
    PULSE,
    EXHIBITION,
    SIGMA,
    OLD_1_7,
    RISE,
    MOON,
    ASTOLFO,
}
