/*
 * Wraps a single Transform per item; copy() copies that transform, and isDefault() holds only
 * while it is the identity.
 */
package com.example.idealviewmodel.config;

/**
 * Overrides for a single item.
 */
public class ItemSettings {
    public Transform transform = new Transform();

    public ItemSettings copy() {
        ItemSettings s = new ItemSettings();
        s.transform = transform.copy();
        return s;
    }

    public boolean isDefault() {
        return transform.isIdentity();
    }
}
