/*
 * Static entry point that keeps per-item view settings in the active profile and two global item
 * transforms (main and off hand) in the config. Per-item edits read an entry with getOrDefault,
 * change it and write it back through put, which stores it and marks the profile dirty. Global
 * edits save the config directly. Clipboard operations move whole entries. Resets, global edits,
 * explicit saves and successful profile switches also invalidate the renderer cache.
 */
package com.example.idealviewmodel.api;

import com.example.idealviewmodel.animation.AnimationManager;
import com.example.idealviewmodel.clipboard.TransformClipboard;
import com.example.idealviewmodel.clipboard.UndoRedoManager;
import com.example.idealviewmodel.config.Config;
import com.example.idealviewmodel.config.ConfigManager;
import com.example.idealviewmodel.config.HandSettings;
import com.example.idealviewmodel.config.ItemSettings;
import com.example.idealviewmodel.config.Transform;
import com.example.idealviewmodel.profile.ItemProfileEntry;
import com.example.idealviewmodel.profile.Profile;
import com.example.idealviewmodel.profile.ProfileManager;
import com.example.idealviewmodel.renderer.RendererCache;

public final class IdealViewModelApi {
    /**
     * One undo/redo history shared by every caller for the life of the class; resetAll and a
     * successful switchProfile empty it.
     */
    private static final UndoRedoManager UNDO_REDO = new UndoRedoManager();

    private IdealViewModelApi() {}

    public static void initialize() {
        ConfigManager.load();
        ProfileManager.load();
        AnimationManager.load();
    }

    public static Config config() {
        return ConfigManager.get();
    }

    public static UndoRedoManager undoRedo() {
        return UNDO_REDO;
    }

    public static Profile activeProfile() {
        return ProfileManager.active();
    }

    public static ItemProfileEntry getOrDefault(String itemId) {
        return ProfileManager.active().getOrDefault(itemId);
    }

    /**
     * Every per-item write ends here: the entry is stored under itemId in the active profile, then
     * the profile is marked dirty so a save can follow.
     */
    public static void put(String itemId, ItemProfileEntry entry) {
        ProfileManager.active().put(itemId, entry);
        ProfileManager.markDirtyAndMaybeSave();
    }

    /**
     * Read-modify-write: fetch the current or default entry, replace one hand's settings, then
     * write it back through put so it is stored and the profile marked dirty. setItemSettings does
     * the same for the item side.
     */
    public static void setHandSettings(String itemId, boolean mainHand, HandSettings settings) {
        ItemProfileEntry entry = getOrDefault(itemId);
        entry.setHandSettings(mainHand, settings);
        put(itemId, entry);
    }

    public static void setItemSettings(String itemId, boolean mainHand, ItemSettings settings) {
        ItemProfileEntry entry = getOrDefault(itemId);
        entry.setItemSettings(mainHand, settings);
        put(itemId, entry);
    }

    /**
     * Overwrites the item's entry with a new ItemProfileEntry, so both hands' hand and item
     * settings go back to their defaults together.
     */
    public static void reset(String itemId) {
        put(itemId, new ItemProfileEntry());
    }

    public static boolean isFavorite(String itemId) {
        // Uses get rather than getOrDefault, so an item with no stored entry reads as not
        // favorite.
        ItemProfileEntry entry = ProfileManager.active().get(itemId);
        return entry != null && entry.favorite;
    }

    public static void toggleFavorite(String itemId) {
        ItemProfileEntry entry = getOrDefault(itemId);
        entry.favorite = !entry.favorite;
        put(itemId, entry);
    }

    public static void copy(String itemId) {
        // If the item has no stored entry, get yields null and copy empties the clipboard rather
        // than keeping an older entry.
        TransformClipboard.copy(ProfileManager.active().get(itemId));
    }

    public static boolean paste(String itemId) {
        ItemProfileEntry pasted = TransformClipboard.paste();
        if (pasted == null) {
            return false;
        }
        // The pasted entry replaces the item's whole entry, including both hands.
        put(itemId, pasted);
        return true;
    }

    /**
     * Clears every item entry in the active profile and both global transforms. It then saves the
     * config, marks the profile dirty, drops cached render data and empties the undo history.
     */
    public static void resetAll() {
        ProfileManager.active().entries.clear();
        Config config = ConfigManager.get();
        config.mainHandGlobalItem = new Transform();
        config.offHandGlobalItem = new Transform();
        ConfigManager.save();
        ProfileManager.markDirtyAndMaybeSave();
        RendererCache.invalidate();
        UNDO_REDO.clear();
    }

    public static void saveConfig() {
        ConfigManager.save();
    }

    /**
     * Unlike saveConfig, this also writes the active profile at once instead of relying on the
     * dirty mark, then invalidates the renderer cache.
     */
    public static void saveNow() {
        ConfigManager.save();
        ProfileManager.saveActive();
        RendererCache.invalidate();
    }

    public static boolean switchProfile(String name) {
        // Cache and undo history are cleared only when the switch reports success; a false result
        // leaves both untouched.
        boolean switched = ProfileManager.switchTo(name);
        if (switched) {
            RendererCache.invalidate();
            UNDO_REDO.clear();
        }
        return switched;
    }

    public static void copyGlobal(boolean mainHand) {
        Config config = ConfigManager.get();
        // The clipboard holds entries, so the chosen hand's global transform is wrapped in a
        // throwaway entry. Both hands' item transforms get their own copy, so pasting for either
        // hand yields the same values.
        ItemProfileEntry temp = new ItemProfileEntry();
        temp.itemSettings(mainHand).transform = mainHand ? config.mainHandGlobalItem.copy() : config.offHandGlobalItem.copy();
        temp.itemSettings(!mainHand).transform = temp.itemSettings(mainHand).transform.copy();
        TransformClipboard.copy(temp);
    }

    public static boolean pasteGlobal(boolean mainHand) {
        ItemProfileEntry pasted = TransformClipboard.paste();
        if (pasted == null) {
            return false;
        }
        Config config = ConfigManager.get();
        if (mainHand) {
            // Reads the pasted entry's item transform for the hand being set. After copyGlobal
            // both hands match, but an entry copied from an item may hold different values per
            // hand.
            config.mainHandGlobalItem = pasted.itemSettings(mainHand).transform.copy();
        } else {
            config.offHandGlobalItem = pasted.itemSettings(mainHand).transform.copy();
        }
        // Only the config changed, so the profile is not marked dirty.
        ConfigManager.save();
        RendererCache.invalidate();
        return true;
    }

    public static void resetGlobal(boolean mainHand) {
        Config config = ConfigManager.get();
        if (mainHand) {
            config.mainHandGlobalItem = new Transform();
        } else {
            config.offHandGlobalItem = new Transform();
        }
        ConfigManager.save();
        RendererCache.invalidate();
    }
}
