/*
 * Drives the /idealviewmodel chat command and checks the results in the saved Default profile
 * file, in "show" output, in error lines and in tab suggestions. "hand" and "target" pick which
 * settings later pos, rot and scale commands change. Because all tests share one Game, a test that
 * switches the hand switches it back at the end.
 */
package com.example.idealviewmodel.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.idealviewmodel.Game;
import com.example.idealviewmodel.profile.Profile;
import com.example.idealviewmodel.util.JsonBackupIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IdealViewModelCommandTest {
    private static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = new Game();
    }

    /**
     * Parses the profile file with the mod's own Gson, so the test sees what was written to disk.
     */
    private static Profile saved() {
        return JsonBackupIO.gson().fromJson(Game.file("profiles/Default.json"), Profile.class);
    }

    @Test
    void editsLandInTheProfileFileAndShowPrintsThemBack() {
        // "target item" sends pos to mainHandItem, and "target hand" sends rot and scale to
        // mainHand; one scale value sets all three axes, as the show output confirms.
        game.run("/idealviewmodel hand main", "/idealviewmodel target item",
                "/idealviewmodel pos 0.1 0.2 0.3", "/idealviewmodel target hand", "/idealviewmodel rot 10 20 30",
                "/idealviewmodel scale 2", "/idealviewmodel freezeswing true", "/idealviewmodel freezeequip true",
                "/idealviewmodel favorite");

        var entry = saved().entries.get("minecraft:diamond_sword");
        assertEquals(0.3f, entry.mainHandItem.transform.posZ, 1e-6);
        assertEquals(20f, entry.mainHand.transform.rotY);
        assertEquals(2f, entry.mainHand.transform.scaleX);
        assertTrue(entry.mainHand.freezeSwing && entry.mainHand.freezeEquip && entry.favorite);
        String shown = game.run("/idealviewmodel show");
        assertTrue(shown.contains("minecraft:diamond_sword (main) | hand: pos=(0.00,0.00,0.00) rot=(10.0,20.0,30.0) scale=(2.00,2.00,2.00)"), shown);
        assertTrue(shown.contains("item: pos=(0.10,0.20,0.30)"), shown);
        assertTrue(shown.contains("freezeSwing=true freezeEquip=true favorite=true"), shown);

        // Reset leaves the saved profile with no entries.
        game.run("/idealviewmodel reset");
        assertTrue(saved().entries.isEmpty());
    }

    @Test
    void offHandEditsGoToTheOffHandStackAndAnEmptyHandIsRefused() {
        game.run("/idealviewmodel hand off");
        // The whole output must be exactly this error line, so nothing is saved for an empty off
        // hand.
        assertEquals("error: [IdealViewModel] No item held\n", game.run("/idealviewmodel pos 1 1 1"));
        // With stone held in the off hand, the edit lands in that item's offHandItem settings.
        game.run("hold off minecraft:stone", "/idealviewmodel target item", "/idealviewmodel pos 1 1 1");
        assertEquals(1f, saved().entries.get("minecraft:stone").offHandItem.transform.posY);
        game.run("/idealviewmodel hand main");
    }

    @Test
    void suggestionsAndSyntaxErrors() {
        // Suggestions print on one line, separated by spaces; a bare "tab" lists only the root
        // command.
        assertEquals("main off\n", game.run("tab /idealviewmodel hand "));
        assertEquals("hand item\n", game.run("tab /idealviewmodel target "));
        assertEquals("freezeswing freezeequip favorite\n", game.run("tab /idealviewmodel f"));
        assertEquals("idealviewmodel\n", game.run("tab"));
        assertTrue(game.run("/idealviewmodel pos 1 x 2").startsWith("error: Invalid float 'x'"));
        assertTrue(game.run("/idealviewmodel scale").startsWith("error: Unknown or incomplete command"));
        assertTrue(game.run("/idealviewmodel freezeswing yes").startsWith("error: Invalid bool"));
    }
}
