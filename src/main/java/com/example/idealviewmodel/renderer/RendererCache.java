package com.example.idealviewmodel.renderer;

import com.example.idealviewmodel.config.HandSettings;
import com.example.idealviewmodel.config.ItemSettings;
import com.example.idealviewmodel.profile.ItemProfileEntry;
import com.example.idealviewmodel.profile.Profile;
import com.example.idealviewmodel.profile.ProfileManager;
import com.example.idealviewmodel.util.ItemUtil;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1799;

/**
 * Fast lookup for the active profile's per-item entries used by the
 * renderer each frame. The cache shares the map reference of
 * {@code ProfileManager.active().entries} — the renderer only ever reads,
 * the {@link ProfileManager} mutates, so a single mirror reference suffices.
 */
public final class RendererCache {

    /** Mirror of {@code ProfileManager.active().entries}. */
    private static Map<String, ItemProfileEntry> mirror = new HashMap<>();

    /** Sentinel for "force a refresh on next read". */
    private static int cachedRevision = -1;

    private RendererCache() {
    }

    /**
     * Resolves the per-hand context for {@code stack} held in the main or
     * off hand. Returns the shared static {@link RenderContext}
     * instances, mutated in place to avoid per-frame allocation.
     */
    public static RenderContext resolve(class_1799 stack, boolean mainHand) {
        // Runs before the lookup, so a profile switch or rename since the last frame is seen in
        // this frame.
        refreshIfStale();

        RenderContext context = mainHand ? RenderContext.MAIN_HAND : RenderContext.OFF_HAND;

        if (stack == null || stack.method_7960()) {
            context.clear();
            return context;
        }

        String id = ItemUtil.idOf(stack.method_7909());
        if (id == null) {
            context.clear();
            return context;
        }

        // mirror is the active profile's live map, so edits to existing entries show up without a
        // revision bump. The revision only has to change when the map object itself is replaced.
        ItemProfileEntry entry = mirror.get(id);
        if (entry == null) {
            context.clear();
            return context;
        }

        HandSettings handSettings = entry.handSettings(mainHand);
        ItemSettings itemSettings = entry.itemSettings(mainHand);

        // A stored entry can still have one default half. For example, a changed main-hand
        // transform alone yields handSettings set and itemSettings null.
        boolean handActive = handSettings != null && !handSettings.isDefault();
        boolean itemActive = itemSettings != null && !itemSettings.isDefault();

        if (!handActive && !itemActive) {
            context.clear();
            return context;
        }

        context.set(
                handActive ? handSettings : null,
                itemActive ? itemSettings : null
        );
        return context;
    }

    private static void refreshIfStale() {
        int currentRevision = ProfileManager.revision();
        if (currentRevision == cachedRevision) {
            return;
        }
        // May load from disk if no profile has been loaded yet.
        Profile active = ProfileManager.active();
        // Share the profile's live entries map — the renderer only reads.
        mirror = active.entries;
        cachedRevision = currentRevision;
    }

    /**
     * Forces the next {@link #resolve} call to re-mirror from
     * {@link ProfileManager}.
     */
    public static void invalidate() {
        // -1 never equals a revision reached by counting up from 0, so the next resolve always
        // refreshes.
        cachedRevision = -1;
    }
}
