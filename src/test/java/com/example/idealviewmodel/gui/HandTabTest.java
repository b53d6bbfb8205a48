/*
 * Drives the Main Hand and Off Hand tabs on a shared Game. Before each test, the screen is closed,
 * all settings and the transform clipboard are reset, and the screen is reopened on the held
 * diamond sword. Results are read from the active profile and the saved config. On each tab, index
 * 0 of a repeated label (Position X, Copy, Paste, Reset) is the selected item's control and index
 * 1 is the hand-wide global one.
 */
package com.example.idealviewmodel.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.idealviewmodel.Game;
import com.example.idealviewmodel.api.IdealViewModelApi;
import com.example.idealviewmodel.clipboard.TransformClipboard;
import com.example.idealviewmodel.config.Config;
import com.example.idealviewmodel.profile.ItemProfileEntry;
import com.example.idealviewmodel.util.JsonBackupIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Main Hand tab, opened on the held diamond sword. */
class HandTabTest {
    private static final String SWORD = "minecraft:diamond_sword";
    private static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = new Game();
    }

    /**
     * Resetting while the screen is closed keeps state from leaking between tests that share one
     * Game.
     */
    @BeforeEach
    void openFresh() {
        game.run("key 256");
        IdealViewModelApi.resetAll();
        TransformClipboard.clear();
        game.run("key 344");
    }

    private static ItemProfileEntry entry(String id) {
        return IdealViewModelApi.activeProfile().get(id);
    }

    private static Config savedConfig() {
        return JsonBackupIO.gson().fromJson(Game.file("idealviewmodel.json"), Config.class);
    }

    @Test
    void searchFiltersTheListAndClickingAnItemSelectsIt() {
        // Clicks the search box at that fixed spot, then types, so the list keeps only iron items.
        game.run("click 30 50", "type iron");
        String frame = game.run("frame");
        assertTrue(frame.contains(" Iron Sword\n"), frame);
        assertFalse(frame.contains(" Diamond Sword\n"), frame);

        game.clickItem("Iron Sword", false);
        frame = game.run("frame");
        // Selecting an item leaves the "[iron]" filter shown and edits go to the iron sword, not
        // the held sword, which keeps no entry.
        assertTrue(frame.contains("[iron]") && !frame.contains(" Diamond Sword\n"), frame);
        game.click("Position X", 0.75);
        assertEquals(1f, entry("minecraft:iron_sword").mainHandItem.transform.posX, 1e-4);
        assertNull(entry(SWORD));
    }

    @Test
    void offHandTabEditsTheOffHandSettingsOfTheFirstItemWhenTheOffHandIsEmpty() {
        // With the off hand empty, the Off Hand tab edits the first listed item, the apple; its
        // main-hand settings stay default and the main-hand global stays identity.
        game.click("Off Hand");
        game.click("Position X", 0, 0.75);
        game.click("Position X", 1, 0.25);
        assertEquals(1f, entry("minecraft:apple").offHandItem.transform.posX, 1e-4);
        assertTrue(entry("minecraft:apple").mainHandItem.isDefault());
        assertEquals(-1f, savedConfig().offHandGlobalItem.posX, 1e-4);
        assertTrue(savedConfig().mainHandGlobalItem.isIdentity());
    }

    @Test
    void starAndFavoriteButtonToggleFavorites() {
        game.clickItem("Apple", true);
        assertTrue(IdealViewModelApi.isFavorite("minecraft:apple"));
        game.click("☆ Favorite");
        assertTrue(IdealViewModelApi.isFavorite(SWORD));
        game.click("★ Favorited");
        assertFalse(IdealViewModelApi.isFavorite(SWORD));
    }

    @Test
    void itemAndGlobalCopyPasteAndReset() {
        // Sets item posX 1 on the sword and global posX 1.
        game.click("Position X", 0, 0.75);
        game.click("Position X", 1, 0.75);
        assertEquals(1f, savedConfig().mainHandGlobalItem.posX, 1e-4);

        // An item copy pasted on the bow gives it posX 1; the item Reset removes the bow's entry
        // altogether.
        game.click("Copy", 0, 0.5);
        game.clickItem("Bow", false);
        game.click("Paste", 0, 0.5);
        assertEquals(1f, entry("minecraft:bow").mainHandItem.transform.posX, 1e-4);
        game.click("Reset", 0, 0.5);
        assertNull(entry("minecraft:bow"));

        // A global copy taken at 1 restores 1 after the global is moved to -1, and the global
        // Reset clears only the global, leaving the sword's item posX at 1.
        game.click("Copy", 1, 0.5);
        game.click("Position X", 1, 0.25);
        game.clickItem("Apple", false);
        game.click("Paste", 1, 0.5);
        assertEquals(1f, savedConfig().mainHandGlobalItem.posX, 1e-4);
        game.click("Reset", 1, 0.5);
        assertTrue(savedConfig().mainHandGlobalItem.isIdentity());
        assertEquals(1f, entry(SWORD).mainHandItem.transform.posX, 1e-4);
    }

    @Test
    void globalCopyPastesIntoTheOtherHandsTab() {
        // The global clipboard is shared across tabs, so a main-hand global copy pastes into the
        // off-hand global.
        game.click("Position X", 1, 0.75);
        game.click("Copy", 1, 0.5);
        game.click("Off Hand");
        game.click("Paste", 1, 0.5);
        assertEquals(1f, savedConfig().offHandGlobalItem.posX, 1e-4);
    }

    @Test
    void swingAndEquipButtonsFreezeTheHand() {
        // Each button toggles between "normal" and "frozen" labels; finding "Swing: frozen"
        // confirms the relabel.
        game.click("Swing: normal");
        game.click("Equip: normal");
        assertTrue(entry(SWORD).mainHand.freezeSwing && entry(SWORD).mainHand.freezeEquip);
        game.widget("Swing: frozen", 0);
        game.click("Equip: frozen");
        assertFalse(entry(SWORD).mainHand.freezeEquip);
    }

    @Test
    void resetAllAsksFirst() {
        game.click("Position X", 0, 0.75);
        game.click("Position X", 1, 0.75);

        // Reset All first opens a confirmation screen; "No" returns to the mod screen with nothing
        // changed, and "Yes" clears both the item entries and the global settings.
        assertEquals("screen: Reset everything?\n", game.click("Reset All"));
        assertEquals("screen: IdealViewModel\n", game.click("No"));
        assertEquals(1f, entry(SWORD).mainHandItem.transform.posX, 1e-4);

        game.click("Reset All");
        game.click("Yes");
        assertNull(entry(SWORD));
        assertTrue(savedConfig().mainHandGlobalItem.isIdentity());
    }
}
