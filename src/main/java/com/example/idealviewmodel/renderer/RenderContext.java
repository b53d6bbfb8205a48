package com.example.idealviewmodel.renderer;

import com.example.idealviewmodel.config.HandSettings;
import com.example.idealviewmodel.config.ItemSettings;

/**
 * Per-frame resolved settings for a single hand. {@link #active} is the master
 * gate; when false, vanilla rendering is untouched.
 *
 * Two static instances ({@link #MAIN_HAND}, {@link #OFF_HAND}) are reused
 * across frames to avoid per-frame allocation.
 */
public final class RenderContext {

    /**
     * Mutated in place by RendererCache.resolve. A returned context is overwritten by the next
     * resolve for the same hand, so copy any fields you need to keep.
     */
    public static final RenderContext MAIN_HAND = new RenderContext(true);
    public static final RenderContext OFF_HAND = new RenderContext(false);

    public final boolean mainHand;

    public boolean active;

    // Settings from the active profile's entry for the held item in this hand;
    // each is null when that part is at its defaults or no entry exists.
    public HandSettings handSettings;
    public ItemSettings itemSettings;

    private RenderContext(boolean mainHand) {
        this.mainHand = mainHand;
    }

    void set(HandSettings handSettings, ItemSettings itemSettings) {
        this.handSettings = handSettings;
        this.itemSettings = itemSettings;
        // True exactly when at least one part is non-null. Callers pass null for any part left at
        // its defaults.
        this.active = (handSettings != null) || (itemSettings != null);
    }

    void clear() {
        this.handSettings = null;
        this.itemSettings = null;
        this.active = false;
    }
}
