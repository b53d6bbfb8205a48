package com.example.idealviewmodel.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.idealviewmodel.Game;
import com.example.idealviewmodel.api.IdealViewModelApi;

import org.junit.jupiter.api.Test;

class SettingsTabTest {
    private static final String SWORD = "minecraft:diamond_sword";

    private static float swordX() {
        var entry = IdealViewModelApi.activeProfile().get(SWORD);
        return entry == null ? 0f : entry.mainHandItem.transform.posX;
    }

    @Test
    void settingsUndoRedoExportImportAndSave() throws Exception {
        Game game = new Game();
        game.run("key 344");
        game.click("Position X", 0.75);
        game.click("Settings");

        game.click("Auto save: on");
        game.click("Backups kept: 5");
        game.click("Favorites-only by default: off");
        String config = Game.file("idealviewmodel.json");
        assertTrue(config.contains("\"autoSaveEnabled\": false") && config.contains("\"maxBackups\": 6")
                && config.contains("\"favoritesOnlyByDefault\": true"), config);
        assertFalse(game.widget("Open GUI key: Right Shift", 0).field_22763);

        game.click("Undo");
        assertEquals(0f, swordX());
        game.click("Redo");
        assertEquals(1f, swordX(), 1e-4);

        game.click("Export active profile to JSON");
        assertTrue(Game.file("export.json").contains(SWORD));
        game.run("/idealviewmodel reset");
        assertNull(IdealViewModelApi.activeProfile().get(SWORD));
        game.click("Import profile from JSON");
        assertEquals(1f, swordX(), 1e-4);
        assertTrue(game.run("frame").contains("Imported 1 item entries."));

        game.run("/idealviewmodel pos 0.5 0 0");
        assertFalse(Game.file("profiles/Default.json").contains("\"posX\": 0.5"));
        game.click("Save now");
        assertTrue(Game.file("profiles/Default.json").contains("\"posX\": 0.5"));
    }
}
