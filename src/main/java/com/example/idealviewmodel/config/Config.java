/*
 * Holds the persisted root settings as public mutable fields with defaults, so a freshly
 * constructed instance is already a complete default config; ConfigManager passes the no-argument
 * constructor as the fallback supplier when loading.
 */
package com.example.idealviewmodel.config;

import com.example.idealviewmodel.animation.AnimationSettings;
import com.example.idealviewmodel.util.Constants;

/**
 * Root persisted configuration. {@link #schemaVersion} records the version of the stored config structure.
 */
public class Config {
    /**
     * Starts at 1, so every new instance carries the current structure version.
     */
    public int schemaVersion = 1;
    public String activeProfile = Constants.DEFAULT_PROFILE_NAME;
    public int openGuiKeyCode = defaultOpenGuiKeyCode();
    public boolean autoSaveEnabled = true;
    public int maxBackups = Constants.DEFAULT_MAX_BACKUPS;
    public boolean favoritesOnlyByDefault = false;

    public Transform mainHandGlobalItem = new Transform();
    public Transform offHandGlobalItem = new Transform();

    public AnimationSettings mainHandAnimation = new AnimationSettings();
    public AnimationSettings offHandAnimation = new AnimationSettings();

    public static int defaultOpenGuiKeyCode() {
        return org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT;
    }
}
