/*
 * Keeps one lazily loaded Config in a static field and reads and writes it through JsonBackupIO at
 * a file inside the Fabric config directory. get() loads on first use, load() replaces the cached
 * instance, and save() writes only once something has been loaded.
 */
package com.example.idealviewmodel.config;

import com.example.idealviewmodel.util.Constants;
import com.example.idealviewmodel.util.JsonBackupIO;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads, saves, and exposes the active {@link Config}. Also provides the mod's data directory
 * ({@code config/idealviewmodel/}).
 */
public final class ConfigManager {
    private static Config config;

    private ConfigManager() {}

    public static Path dataDir() {
        return FabricLoader.getInstance().getConfigDir().resolve(Constants.DATA_DIR_NAME);
    }

    public static Path configPath() {
        return dataDir().resolve(Constants.CONFIG_FILE_NAME);
    }

    public static Config load() {
        config = JsonBackupIO.loadWithRecovery(configPath(), Config.class, Constants.DEFAULT_MAX_BACKUPS, Config::new);
        return config;
    }

    public static Config get() {
        if (config == null) {
            // The first call to get() pays for the file read; later calls return the cached
            // object.
            load();
        }
        return config;
    }

    public static void save() {
        if (config == null) {
            return;
        }
        // Passes 1 instead of a stored maxBackups of 0 or below, so the backup count handed to
        // JsonBackupIO is never under one.
        JsonBackupIO.save(configPath(), config, Math.max(1, config.maxBackups));
    }
}
