package com.example.idealviewmodel.util;

/**
 * Names and limits shared across the mod. JsonBackupIO takes the backup count as a parameter, so
 * DEFAULT_MAX_BACKUPS only applies where a caller passes it in. UNDO_HISTORY_LIMIT and
 * ITEM_ROW_HEIGHT are plain numbers with no enforcement here.
 */
public final class Constants {
    private Constants() {}

    public static final String MOD_ID = "idealviewmodel";
    public static final String MOD_NAME = "IdealViewModel";

    /** Subdirectory where all mod data lives. */
    public static final String DATA_DIR_NAME = "idealviewmodel";

    /** File name within DATA_DIR for the main config. */
    public static final String CONFIG_FILE_NAME = "idealviewmodel.json";

    /** Subdirectory of data dir for per-profile files. */
    public static final String PROFILES_DIR_NAME = "profiles";

    /** Subdirectory of data dir for backups. */
    public static final String BACKUPS_DIR_NAME = "backups";

    /** Default name of the single exported profile file. */
    public static final String EXPORT_FILE_NAME = "export.json";

    /** Name of the default profile. */
    public static final String DEFAULT_PROFILE_NAME = "Default";

    /** Default number of backup files retained per JSON file. */
    public static final int DEFAULT_MAX_BACKUPS = 5;

    /** Max undo history entries. */
    public static final int UNDO_HISTORY_LIMIT = 100;

    /** Item list row height, in pixels. */
    public static final int ITEM_ROW_HEIGHT = 16;
}
