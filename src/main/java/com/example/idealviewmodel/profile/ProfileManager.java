package com.example.idealviewmodel.profile;

import com.example.idealviewmodel.config.Config;
import com.example.idealviewmodel.config.ConfigManager;
import com.example.idealviewmodel.util.Constants;
import com.example.idealviewmodel.util.JsonBackupIO;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Owns the lifecycle of {@link Profile} files: discovery, switching,
 * creation, duplication, renaming, and deletion. Each profile lives in
 * its own JSON file under {@link ConfigManager#dataDir()}{@code /profiles/},
 * with backups via {@link JsonBackupIO}.
 *
 * The active profile is referenced by name in {@link Config#activeProfile}.
 */
public final class ProfileManager {

    private static Profile active;
    /**
     * Starts at 0, which never equals RendererCache's initial -1, so the first render always
     * mirrors the profile.
     */
    private static int revision = 0;

    /**
     * Set to {@code true} when in-memory changes were made without being
     * persisted (i.e. autosave was disabled at the time of the change).
     * Reset by {@link #saveActive()} and {@link #switchTo(String)}.
     */
    private static boolean dirty = false;

    private ProfileManager() {
    }

    public static Path profilesDir() {
        return ConfigManager.dataDir().resolve(Constants.PROFILES_DIR_NAME);
    }

    private static Path profilePath(String name) {
        // Different names can map to the same file. For example, "a/b" and "a_b" both become
        // a_b.json, which is why duplicates are checked by sanitized name.
        return profilesDir().resolve(sanitizeFileName(name) + ".json");
    }

    /**
     * Loads the active profile by reading {@link Config#activeProfile}.
     * Creates a default profile if none exist yet.
     */
    public static Profile load() {
        Config config = ConfigManager.get();
        // First run with no profile files: write the default profile and point config at it, so
        // the read below finds a file.
        if (listProfileNames().isEmpty()) {
            Profile fresh = new Profile(Constants.DEFAULT_PROFILE_NAME);
            saveProfile(fresh);
            config.activeProfile = Constants.DEFAULT_PROFILE_NAME;
            ConfigManager.save();
        }
        active = readProfile(config.activeProfile);
        if (active == null) {
            // The previously-active profile is gone (deleted or corrupted).
            // Fall back to whatever exists on disk, or create a default.
            List<String> names = listProfileNames();
            // The names are sorted case-insensitively, so the fallback is the first profile
            // alphabetically.
            String fallback = names.isEmpty() ? Constants.DEFAULT_PROFILE_NAME : names.get(0);
            active = readProfile(fallback);
            // readProfile returns null when no file exists. The new profile is saved so the next
            // load finds it.
            if (active == null) {
                active = new Profile(fallback);
                saveProfile(active);
            }
            config.activeProfile = active.name;
            ConfigManager.save();
        }
        // Bumped on every load so RendererCache re-mirrors the newly loaded entries map.
        revision++;
        return active;
    }

    /**
     * The first access loads from disk and may rewrite config.
     */
    public static Profile active() {
        if (active == null) {
            return load();
        }
        return active;
    }

    /**
     * Counter bumped whenever the active profile is replaced or its data
     * changes. The renderer compares it against its cached revision to
     * pick up changes.
     */
    public static int revision() {
        return revision;
    }

    /**
     * Marks the active profile as modified and, when
     * {@link Config#autoSaveEnabled} is {@code true}, persists it
     * immediately. When autosave is disabled the change stays in memory
     * until {@link #saveActive()} is called.
     */
    public static void markDirtyAndMaybeSave() {
        dirty = true;
        // The revision bump happens even when nothing is saved, so the renderer picks up unsaved
        // edits immediately.
        revision++;
        if (ConfigManager.get().autoSaveEnabled) {
            saveActive();
        }
    }

    /**
     * Persists the active profile to disk unconditionally, regardless of
     * the autosave setting, and clears the dirty flag. Does nothing when
     * no profile is loaded.
     */
    public static void saveActive() {
        if (active == null) return;
        saveProfile(active);
        dirty = false;
    }

    /**
     * Returns {@code true} if in-memory changes have not been flushed to
     * disk (i.e. autosave is off and {@link #saveActive()} has not been
     * called since the last change).
     */
    public static boolean isDirty() {
        return dirty;
    }

    public static List<String> listProfileNames() {
        List<String> names = JsonBackupIO.listJsonBaseNames(profilesDir());
        // These are file base names, so they are already sanitized. The sort is done in place.
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    public static boolean create(String name) {
        String clean = requireValidName(name);
        // The sanitized form is compared because the listing holds file names. For example,
        // "My:Profile" is rejected if "My_Profile" exists.
        if (clean == null || listProfileNames().contains(sanitizeFileName(clean))) {
            return false;
        }
        Profile profile = new Profile(clean);
        saveProfile(profile);
        // switchTo writes the previous active profile to disk, then reads this new one back from
        // its file.
        switchTo(clean);
        return true;
    }

    public static boolean duplicate(String sourceName, String newName) {
        String clean = requireValidName(newName);
        if (clean == null || listProfileNames().contains(sanitizeFileName(clean))) {
            return false;
        }
        // When the source is active, the in-memory state is copied, including unsaved edits,
        // rather than the file.
        Profile source = sourceName.equals(active().name) ? active() : readProfile(sourceName);
        if (source == null) return false;
        Profile copy = source.copyAs(clean);
        saveProfile(copy);
        revision++;
        return true;
    }

    public static boolean rename(String oldName, String newName) {
        String clean = requireValidName(newName);
        List<String> names = listProfileNames();
        // Rejects a new name whose file belongs to another profile. A name that maps to the old
        // profile's own file is allowed.
        if (clean == null || names.contains(clean)
                || names.contains(sanitizeFileName(clean)) && !isSameFile(profilePath(clean), profilePath(oldName))) {
            return false;
        }
        // Paths are compared rather than names, so any name resolving to the active profile's file
        // counts as active.
        boolean renamingActive = profilePath(oldName).equals(profilePath(active().name));
        Profile profile = renamingActive ? active() : readProfile(oldName);
        if (profile == null) return false;
        // A renamed copy is written, so the in-memory active profile keeps its old name until it
        // is updated below.
        JsonBackupIO.save(profilePath(clean), profile.copyAs(clean), ConfigManager.get().maxBackups);
        // A new name with the same file name (or differing only in case on a case-insensitive
        // file system) was just written to the old file: keep it.
        if (!isSameFile(profilePath(clean), profilePath(oldName))) {
            deleteProfileFile(oldName);
        }
        if (renamingActive) {
            active.name = clean;
            ConfigManager.get().activeProfile = clean;
            ConfigManager.save();
        }
        revision++;
        return true;
    }

    public static boolean delete(String name) {
        List<String> names = listProfileNames();
        String fileName = sanitizeFileName(name);
        // The last remaining profile and names without a file cannot be deleted.
        if (names.size() <= 1 || !names.contains(fileName)) {
            return false;
        }
        if (profilePath(name).equals(profilePath(active().name))) {
            // Pick any other profile as the new active before deleting.
            String fallback = names.stream().filter(n -> !n.equals(fileName)).findFirst().orElse(Constants.DEFAULT_PROFILE_NAME);
            // switchTo saves the outgoing profile first, so its file is written once more just
            // before deleteProfileFile removes it.
            switchTo(fallback);
        }
        deleteProfileFile(name);
        revision++;
        return true;
    }

    /**
     * Saves the current active profile and switches to {@code name},
     * updating {@link Config#activeProfile} and bumping
     * {@link #revision()} so cached resolved transforms invalidate.
     */
    public static boolean switchTo(String name) {
        // Exact name match. Returns true without re-reading the file or clearing dirty.
        if (active != null && name.equals(active.name)) {
            return true;
        }
        // The target is read before anything is saved, so a missing target leaves active, config
        // and dirty unchanged.
        Profile target = readProfile(name);
        if (target == null) return false;
        if (active != null) {
            saveProfile(active);
        }
        active = target;
        Config config = ConfigManager.get();
        config.activeProfile = name;
        ConfigManager.save();
        revision++;
        // Switching flushes the previous profile to disk and clears any pending dirty state.
        dirty = false;
        return true;
    }

    private static Profile readProfile(String name) {
        Path path = profilePath(name);
        if (!Files.exists(path)) return null;
        Profile profile = JsonBackupIO.loadWithRecovery(
                path,
                Profile.class,
                ConfigManager.get().maxBackups,
                () -> new Profile(name)
        );
        // A file without an entries field yields a null map. It is replaced so callers can always
        // use the map.
        if (profile.entries == null) {
            profile.entries = new HashMap<>();
        }
        // The name stored in the file is ignored. For example, readProfile("a/b") reads a_b.json
        // and names the result "a/b".
        profile.name = name;
        return profile;
    }

    private static void saveProfile(Profile profile) {
        // Keeps at least one backup on every save, even when maxBackups is 0 or negative.
        JsonBackupIO.save(profilePath(profile.name), profile, Math.max(1, ConfigManager.get().maxBackups));
    }

    private static void deleteProfileFile(String name) {
        try {
            Files.deleteIfExists(profilePath(name));
        } catch (IOException e) {
            // Failure is only logged, so rename and delete still return true.
            System.err.println("[IdealViewModel] Failed to delete profile file for '" + name + "': " + e.getMessage());
        }
    }

    private static boolean isSameFile(Path a, Path b) {
        try {
            // Equal paths return true without touching disk. Otherwise a missing file throws, and
            // that case is treated as different files.
            return Files.isSameFile(a, b);
        } catch (IOException e) {
            return false;
        }
    }

    private static String requireValidName(String name) {
        if (name == null) return null;
        String trimmed = name.trim();
        // The 64-character limit is counted after trimming.
        if (trimmed.isEmpty() || trimmed.length() > 64) return null;
        return trimmed;
    }

    private static String sanitizeFileName(String name) {
        // Keeps letters, digits, underscore, space and hyphen, and turns anything else into '_'.
        // For example, "PvP: v2.0" becomes "PvP_ v2_0".
        return name.replaceAll("[^A-Za-z0-9_ -]", "_");
    }

    /**
     * Returns profile names with the active profile first, then the rest
     * in case-insensitive alphabetical order. The returned list is
     * unmodifiable.
     */
    public static List<String> listProfileNamesWithActiveFirst() {
        List<String> names = new ArrayList<>(listProfileNames());
        String activeName = active().name;
        // Removes the sanitized form and inserts the active name as typed, so the first element
        // may differ from the file name.
        names.remove(sanitizeFileName(activeName));
        names.add(0, activeName);
        return Collections.unmodifiableList(names);
    }
}
