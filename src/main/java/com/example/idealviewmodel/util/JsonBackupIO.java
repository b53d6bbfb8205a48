package com.example.idealviewmodel.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * JSON file I/O with rolling backups and corruption recovery.
 *
 * Every load checks for the primary file; if missing or corrupt, it walks
 * backup files in reverse chronological order until one parses. If all are
 * corrupt, the caller-provided default is used and written to disk.
 *
 * Saves write to a .tmp file and then move it over the primary file.
 */
public final class JsonBackupIO {

    private static final Gson GSON = new GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .create();

    private JsonBackupIO() {}

    /**
     * Loads a JSON file with multi-backup recovery. If all backups are corrupt or
     * missing, returns the provided default instance and writes the default back
     * to the primary path.
     */
    public static <T> T loadWithRecovery(Path primary, Class<T> type, int maxBackups, Supplier<T> defaultSupplier) {
        // Gson returns null for an empty file, so an empty primary is treated like a missing one.
        T loaded = tryRead(primary, type);
        if (loaded != null) return loaded;

        // Walk backups from newest to oldest.
        for (int i = 0; i < maxBackups; i++) {
            Path backup = backupPath(primary, i);
            T fromBackup = tryRead(backup, type);
            if (fromBackup != null) {
                // The save below rotates the unreadable primary into .bak0 and shifts this backup
                // up one slot. With maxBackups 3, recovering from .bak2 deletes that file, leaving
                // the value only in the new primary.
                System.err.println("[IdealViewModel] " + primary.getFileName() +
                    " was missing or corrupt, recovered from backup " + backup.getFileName());
                // Re-write to primary so future loads don't hit the recovery path.
                save(primary, fromBackup, maxBackups);
                return fromBackup;
            }
        }

        // Nothing to recover; return supplied default and persist it.
        T fresh = defaultSupplier.get();
        // With maxBackups above 0, an existing corrupt primary is kept as .bak0 before the default
        // replaces it.
        save(primary, fresh, maxBackups);
        return fresh;
    }

    private static <T> T tryRead(Path path, Class<T> type) {
        if (path == null || !Files.exists(path)) return null;
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, type);
        } catch (IOException | JsonSyntaxException e) {
            System.err.println("[IdealViewModel] Failed to read " + path + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Saves to disk synchronously. Rotates backups before overwriting: current
     * primary moves to .bak0, previous .bak0 moves to .bak1, etc. Keeps at most
     * {@code maxBackups} rotations; older backups are deleted.
     */
    public static <T> void save(Path primary, T value, int maxBackups) {
        try {
            Files.createDirectories(primary.getParent());
            // Rotation runs before the write and copies rather than moves the primary. If writing
            // fails, the old primary stays in place and .bak0 matches it.
            rotateBackups(primary, maxBackups);

            // The temp file is a sibling in the same directory, so the move does not cross
            // directories.
            Path tmp = primary.resolveSibling(primary.getFileName().toString() + ".tmp");
            try (Writer w = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
                GSON.toJson(value, w);
            }
            Files.move(tmp, primary, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException | UnsupportedOperationException atomicMoveUnsupported) {
            // Move options not supported by this filesystem; retry with a plain move.
            try {
                // This only repeats the move of the temp file already written above. It does not
                // serialize the value again.
                Path tmp = primary.resolveSibling(primary.getFileName().toString() + ".tmp");
                Files.move(tmp, primary, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                System.err.println("[IdealViewModel] Failed to save " + primary + " (fallback move): " + e.getMessage());
            }
        } catch (IOException e) {
            System.err.println("[IdealViewModel] Failed to save " + primary + ": " + e.getMessage());
        }
    }

    /**
     * Rotates backups: bak{N-2} → bak{N-1}, ..., bak0 → bak1, primary → bak0.
     * The oldest backup (bak{N-1}) is deleted first.
     */
    private static void rotateBackups(Path primary, int maxBackups) throws IOException {
        // A missing primary means there is nothing to back up, so existing backups are left
        // untouched.
        if (maxBackups <= 0 || !Files.exists(primary)) return;

        // Delete the oldest first.
        Path oldest = backupPath(primary, maxBackups - 1);
        // Example with maxBackups 3: delete .bak2, move .bak1 to .bak2, move .bak0 to .bak1, then
        // copy the primary to .bak0.
        Files.deleteIfExists(oldest);

        for (int i = maxBackups - 2; i >= 0; i--) {
            Path src = backupPath(primary, i);
            Path dst = backupPath(primary, i + 1);
            if (Files.exists(src)) {
                Files.move(src, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Finally, copy current primary to .bak0.
        Files.copy(primary, backupPath(primary, 0), StandardCopyOption.REPLACE_EXISTING);
    }

    private static Path backupPath(Path primary, int index) {
        // For example, idealviewmodel.json with index 0 gives idealviewmodel.json.bak0.
        return primary.resolveSibling(primary.getFileName().toString() + ".bak" + index);
    }

    /**
     * Lists JSON files (excluding backups) in the given directory, returning their
     * names without the .json extension. Missing directory returns empty list.
     */
    public static List<String> listJsonBaseNames(Path dir) {
        List<String> out = new ArrayList<>();
        if (dir == null || !Files.isDirectory(dir)) return out;
        try (Stream<Path> stream = Files.list(dir)) {
            stream
                .filter(p -> {
                    String n = p.getFileName().toString();
                    // Skip backups and tmp files.
                    return n.endsWith(".json");
                })
                .forEach(p -> {
                    String n = p.getFileName().toString();
                    // For example, "Default.json" becomes "Default". A file named just ".json"
                    // yields an empty name.
                    out.add(n.substring(0, n.length() - ".json".length()));
                });
        } catch (IOException e) {
            System.err.println("[IdealViewModel] Failed to list " + dir + ": " + e.getMessage());
        }
        return out;
    }

    /**
     * Writes a raw JSON string to a path (does not rotate backups).
     */
    public static void writeRawJson(Path path, String json) {
        try {
            Files.createDirectories(path.getParent());
            // This overwrites in place with no temp file or backups, so an interrupted write can
            // leave a partial file.
            Files.writeString(path, json, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("[IdealViewModel] Failed to export to " + path + ": " + e.getMessage());
        }
    }

    /**
     * Reads a raw JSON string from a path. Returns null if missing/unreadable.
     */
    public static String readRawJson(Path path) {
        try {
            if (!Files.exists(path)) return null;
            return Files.readString(path, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("[IdealViewModel] Failed to import from " + path + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * This is the shared instance, with pretty printing and HTML escaping off, so characters such
     * as < and & are written literally.
     */
    public static Gson gson() {
        return GSON;
    }
}
