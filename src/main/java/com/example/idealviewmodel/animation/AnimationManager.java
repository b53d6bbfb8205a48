/*
 * Keeps named AnimationClips in an in-memory map that is loaded once from animations.json in the
 * mod data directory. create and delete write the whole map back at once through JsonBackupIO.
 * Edits made to clips returned by get need an explicit save().
 */
package com.example.idealviewmodel.animation;

import com.example.idealviewmodel.config.ConfigManager;
import com.example.idealviewmodel.util.Constants;
import com.example.idealviewmodel.util.JsonBackupIO;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * CRUD persistence for named {@link AnimationClip}s in
 * {@code animations.json} inside the mod's data directory, saved with
 * backups and loaded with recovery.
 */
public final class AnimationManager {

    /**
     * Keyed by clip name and kept in insertion order; list() returns a sorted copy instead.
     */
    private static Map<String, AnimationClip> clips = new LinkedHashMap<>();
    private static boolean loaded = false;

    private AnimationManager() {
    }

    private static Path storePath() {
        return ConfigManager.dataDir().resolve("animations.json");
    }

    public static void load() {
        // Only the first call reads the file; later calls keep the in-memory state, even if the
        // file has changed.
        if (loaded) return;
        StoredClips stored = JsonBackupIO.loadWithRecovery(
                storePath(), StoredClips.class, Constants.DEFAULT_MAX_BACKUPS, StoredClips::new
        );
        clips = new LinkedHashMap<>();
        if (stored.clips != null) {
            // If the file holds two clips with the same name, the later one replaces the earlier.
            for (AnimationClip clip : stored.clips) clips.put(clip.name, clip);
        }
        loaded = true;
    }

    public static void save() {
        StoredClips stored = new StoredClips();
        stored.clips = new ArrayList<>(clips.values());
        // Saving uses the backup count from the config, while loading passes the default constant.
        JsonBackupIO.save(storePath(), stored, ConfigManager.get().maxBackups);
    }

    public static List<AnimationClip> list() {
        List<AnimationClip> result = new ArrayList<>(clips.values());
        // The sort is case-insensitive and runs on a copy, so map order is unchanged.
        result.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        return result;
    }

    public static boolean create(String name) {
        // The duplicate check is case-sensitive, so "Walk" and "walk" can both exist.
        if (name == null || name.isBlank() || clips.containsKey(name)) return false;
        clips.put(name, new AnimationClip(name));
        save();
        return true;
    }

    public static boolean delete(String name) {
        boolean removed = clips.remove(name) != null;
        if (removed) save();
        return removed;
    }

    public static AnimationClip get(String name) {
        // Returns the stored instance itself, or null if the name is unknown.
        return clips.get(name);
    }

    private static final class StoredClips {
        java.util.List<AnimationClip> clips = new ArrayList<>();
    }
}
