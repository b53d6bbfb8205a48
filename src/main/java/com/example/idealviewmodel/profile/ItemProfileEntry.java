/*
 * Holds the hand and item settings for each hand of one item, plus a favorite flag. The boolean
 * accessors and setters pick the main-hand fields when passed true and the off-hand fields
 * otherwise. copy builds an independent entry. isDefault reports whether the entry holds anything
 * worth keeping.
 */
package com.example.idealviewmodel.profile;

import com.example.idealviewmodel.config.HandSettings;
import com.example.idealviewmodel.config.ItemSettings;

/**
 * Per-item configuration stored inside a {@link Profile}, keyed by item ID.
 *
 * Use {@link #isDefault()} to detect "nothing set".
 */
public class ItemProfileEntry {

    public HandSettings mainHand = new HandSettings();
    public ItemSettings mainHandItem = new ItemSettings();
    public HandSettings offHand = new HandSettings();
    public ItemSettings offHandItem = new ItemSettings();
    public boolean favorite = false;

    /**
     * Returns the stored object itself, so edits made through it change this entry directly.
     */
    public HandSettings handSettings(boolean mainHand) {
        return mainHand ? this.mainHand : offHand;
    }

    public ItemSettings itemSettings(boolean mainHand) {
        return mainHand ? this.mainHandItem : offHandItem;
    }

    public void setHandSettings(boolean mainHand, HandSettings settings) {
        if (mainHand) {
            this.mainHand = settings;
        } else {
            this.offHand = settings;
        }
    }

    public void setItemSettings(boolean mainHand, ItemSettings settings) {
        if (mainHand) {
            this.mainHandItem = settings;
        } else {
            this.offHandItem = settings;
        }
    }

    /**
     * Each settings object is copied through its own copy method, so later edits to the result
     * leave this entry unchanged.
     */
    public ItemProfileEntry copy() {
        ItemProfileEntry e = new ItemProfileEntry();
        e.mainHand = mainHand.copy();
        e.mainHandItem = mainHandItem.copy();
        e.offHand = offHand.copy();
        e.offHandItem = offHandItem.copy();
        e.favorite = favorite;
        return e;
    }

    /**
     * A favorite entry counts as non-default even when all four settings are at their defaults.
     */
    public boolean isDefault() {
        return mainHand.isDefault()
                && mainHandItem.isDefault()
                && offHand.isDefault()
                && offHandItem.isDefault()
                && !favorite;
    }
}
