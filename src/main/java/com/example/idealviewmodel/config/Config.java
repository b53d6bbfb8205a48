package com.example.idealviewmodel.config;

import com.example.idealviewmodel.animation.AnimationSettings;

/**
 * Root persisted configuration. {@link #schemaVersion} records the version of the stored config structure.
 */
public class Config {
    public int schemaVersion = 1;
    public String activeProfile = "Default";
    public int openGuiKeyCode = defaultOpenGuiKeyCode();
    public boolean autoSaveEnabled = true;
    public int maxBackups = 5;
    public boolean favoritesOnlyByDefault = false;

    public Transform mainHandGlobalItem = new Transform();
    public Transform offHandGlobalItem = new Transform();

    public AnimationSettings mainHandAnimation = new AnimationSettings();
    public AnimationSettings offHandAnimation = new AnimationSettings();

    public static int defaultOpenGuiKeyCode() {
        return org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT;
    }
}
