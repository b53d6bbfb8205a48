package com.example.idealviewmodel.config;

/**
 * Full configuration for one hand (main/off).
 */
public class HandSettings {
    public Transform transform = new Transform();

    /** When true, the swing animation is suppressed on this hand. */
    public boolean freezeSwing = false;
    /** When true, the equip animation is suppressed on this hand. */
    public boolean freezeEquip = false;

    /**
     * Deep copy: the transform is copied too, so editing the copy never changes this instance.
     */
    public HandSettings copy() {
        HandSettings s = new HandSettings();
        s.transform = transform.copy();
        s.freezeSwing = freezeSwing;
        s.freezeEquip = freezeEquip;
        return s;
    }

    /**
     * Default means an identity transform with both freezes off.
     */
    public boolean isDefault() {
        return transform.isIdentity() && !freezeSwing && !freezeEquip;
    }
}
