/*
 * Stacks 260-wide buttons down from contentY. The toggle and cycle buttons change Config fields
 * directly, save through ConfigManager and rebuild the tab so their labels show the new value.
 * Undo and redo drive the shared undo/redo manager. Export writes the active profile as JSON with
 * JsonBackupIO's Gson into a fixed file under the data directory, and import reads that same file
 * back and replaces the active profile's entries. The result of export, import or save is stored
 * in feedback and drawn in green.
 */
package com.example.idealviewmodel.gui.tab;

import com.example.idealviewmodel.api.IdealViewModelApi;
import com.example.idealviewmodel.config.Config;
import com.example.idealviewmodel.config.ConfigManager;
import com.example.idealviewmodel.gui.IdealViewModelScreen;
import com.example.idealviewmodel.keybind.KeybindManager;
import com.example.idealviewmodel.profile.Profile;
import com.example.idealviewmodel.profile.ProfileManager;
import com.example.idealviewmodel.renderer.RendererCache;
import com.example.idealviewmodel.util.Constants;
import com.example.idealviewmodel.util.JsonBackupIO;

import java.nio.file.Path;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * General settings that don't belong to any single item or hand: auto-save, backup
 * retention, favorites-only default, the open-GUI keybind (display only; it is rebound
 * in Controls), undo/redo, and JSON export/import of the current profile.
 */
public class SettingsTab implements GuiTab {

    private String feedback = "";

    @Override
    public String title() {
        return "Settings";
    }

    @Override
    public void init(IdealViewModelScreen screen, int contentX, int contentY, int contentWidth, int contentHeight) {
        Config config = IdealViewModelApi.config();

        // y advances 20 between related buttons and 26 before a new group.
        int y = contentY;
        int width = 260;

        screen.addManagedWidget(class_4185.method_46430(class_2561.method_43470("Auto save: " + (config.autoSaveEnabled ? "on" : "off")), b -> {
                    config.autoSaveEnabled = !config.autoSaveEnabled;
                    ConfigManager.save();
                    screen.rebuildActiveTab();
                })
                .method_46434(contentX, y, width, 16)
                .method_46431());
        y += 20;

        screen.addManagedWidget(class_4185.method_46430(class_2561.method_43470("Backups kept: " + config.maxBackups), b -> {
                    // Cycles 1..10: 3 becomes 4, and 10, or any larger stored value, wraps to 1.
                    config.maxBackups = config.maxBackups >= 10 ? 1 : config.maxBackups + 1;
                    ConfigManager.save();
                    screen.rebuildActiveTab();
                })
                .method_46434(contentX, y, width, 16)
                .method_46431());
        y += 20;

        screen.addManagedWidget(class_4185.method_46430(class_2561.method_43470("Favorites-only by default: " + (config.favoritesOnlyByDefault ? "on" : "off")), b -> {
                    config.favoritesOnlyByDefault = !config.favoritesOnlyByDefault;
                    ConfigManager.save();
                    screen.rebuildActiveTab();
                })
                .method_46434(contentX, y, width, 16)
                .method_46431());
        y += 26;

        // Uses the key mapping's text when the mapping exists, otherwise the fixed "Right Shift"
        // label.
        String keyName = KeybindManager.openGuiKeyMapping() != null
                ? KeybindManager.openGuiKeyMapping().method_16007().getString()
                : "Right Shift";
        class_4185 keyInfo = class_4185.method_46430(class_2561.method_43470("Open GUI key: " + keyName + " (rebind in Controls)"), b -> {})
                .method_46434(contentX, y, width, 16)
                .method_46431();
        // Shown for information only; the handler is empty and the button is disabled.
        keyInfo.field_22763 = false;
        screen.addManagedWidget(keyInfo);
        y += 26;

        class_4185 undoBtn = class_4185.method_46430(class_2561.method_43470("Undo"), b -> {
                    IdealViewModelApi.undoRedo().undo();
                    screen.rebuildActiveTab();
                })
                .method_46434(contentX, y, (width - 4) / 2, 16)
                .method_46431();
        // Enabled state is read once at build time; the rebuild after each undo or redo refreshes
        // it.
        undoBtn.field_22763 = IdealViewModelApi.undoRedo().canUndo();
        screen.addManagedWidget(undoBtn);

        class_4185 redoBtn = class_4185.method_46430(class_2561.method_43470("Redo"), b -> {
                    IdealViewModelApi.undoRedo().redo();
                    screen.rebuildActiveTab();
                })
                .method_46434(contentX + (width + 4) / 2, y, (width - 4) / 2, 16)
                .method_46431();
        redoBtn.field_22763 = IdealViewModelApi.undoRedo().canRedo();
        screen.addManagedWidget(redoBtn);
        y += 26;

        // Export does not rebuild, but feedback is read on every render, so its message still
        // shows.
        screen.addManagedWidget(class_4185.method_46430(class_2561.method_43470("Export active profile to JSON"), b -> exportActiveProfile())
                .method_46434(contentX, y, width, 16)
                .method_46431());
        y += 20;

        screen.addManagedWidget(class_4185.method_46430(class_2561.method_43470("Import profile from JSON"), b -> {
                    importActiveProfile();
                    screen.rebuildActiveTab();
                })
                .method_46434(contentX, y, width, 16)
                .method_46431());
        y += 20;

        screen.addManagedWidget(class_4185.method_46430(class_2561.method_43470("Save now"), b -> {
                    IdealViewModelApi.saveNow();
                    // "Saved." is set regardless of what saveNow did.
                    feedback = "Saved.";
                    screen.rebuildActiveTab();
                })
                .method_46434(contentX, y, width, 16)
                .method_46431());
    }

    private void exportActiveProfile() {
        Profile active = ProfileManager.active();
        // The whole Profile object is serialized, not just its entries.
        String json = JsonBackupIO.gson().toJson(active);
        Path path = ConfigManager.dataDir().resolve(Constants.EXPORT_FILE_NAME);
        JsonBackupIO.writeRawJson(path, json);
        feedback = "Exported to " + path;
    }

    private void importActiveProfile() {
        Path path = ConfigManager.dataDir().resolve(Constants.EXPORT_FILE_NAME);
        String json = JsonBackupIO.readRawJson(path);
        // A null result means the file could not be read.
        if (json == null) {
            feedback = "No export.json found at " + path;
            return;
        }
        try {
            Profile imported = JsonBackupIO.gson().fromJson(json, Profile.class);
            // Gson returns null for empty input; a profile without an entries map is rejected too.
            if (imported == null || imported.entries == null) {
                feedback = "export.json was empty or invalid";
                return;
            }
            Profile active = ProfileManager.active();
            // Clearing first means import replaces the entries instead of merging, and items
            // absent from the file are dropped. The active profile's name is kept.
            active.entries.clear();
            active.entries.putAll(imported.entries);
            ProfileManager.saveActive();
            // Invalidates the renderer cache now that the profile's entries have changed.
            RendererCache.invalidate();
            feedback = "Imported " + imported.entries.size() + " item entries.";
        } catch (Exception e) {
            feedback = "Import failed: " + e.getMessage();
        }
    }

    @Override
    public void render(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        if (!feedback.isEmpty()) {
            // Same fixed position as ProfilesTab's message, but green.
            gfx.method_51439(class_310.method_1551().field_1772, class_2561.method_43470(feedback), 10, 10, 0x55FF55, true);
        }
    }
}
