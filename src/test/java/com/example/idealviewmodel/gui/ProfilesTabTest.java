package com.example.idealviewmodel.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.idealviewmodel.Game;
import com.example.idealviewmodel.api.IdealViewModelApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The tests run in order, and each relies on the profiles the previous one left in the shared
 * Game.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProfilesTabTest {
    private static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = new Game();
        game.run("key 344");
        game.click("Profiles");
    }

    /** The profile rows, active first, as the tab lists them. */
    private static List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (String line : game.run("frame").split("\n")) {
            // Profile rows are the widgets at x 28 sized 576x16. The label sits inside brackets,
            // and the active one is prefixed "▶ ".
            if (line.matches("widget 28,\\d+ 576x16 \\[.*")) rows.add(line.substring(line.indexOf('[') + 1, line.lastIndexOf(']')));
        }
        return rows;
    }

    private static void typeName(String name) {
        game.click("New profile name");
        game.run("type " + name);
    }

    @Test
    @Order(1)
    void profilesAreListedUnderTheNamesTheyWereCreatedWith() {
        assertEquals(List.of("▶ Default"), rows());
        // With only Default, Delete reports field_22763 false.
        assertFalse(game.widget("Delete", 0).field_22763);

        typeName("My Profile");
        game.click("Create");
        assertEquals(List.of("▶ My Profile", "Default"), rows());

        typeName("My Profile");
        // A duplicate name is refused and the message is drawn at 10,10.
        game.click("Create");
        assertTrue(game.run("frame").contains("text 10,10 Create failed (name taken or invalid)"));

        typeName("Renamed Profile");
        // Rename acts on the active profile, which stays first.
        game.click("Rename", 0, 0.5);
        assertEquals(List.of("▶ Renamed Profile", "Default"), rows());
        assertEquals("Renamed Profile", IdealViewModelApi.activeProfile().name);

        // Deleting the active profile makes Default active again.
        game.click("Delete", 0, 0.5);
        assertEquals(List.of("▶ Default"), rows());
    }

    @Test
    @Order(2)
    void switchingAndCopyingProfiles() {
        game.run("/idealviewmodel pos 1 0 0");
        // The copy takes the active profile's entries under the name "Default Copy".
        game.click("Copy");
        assertEquals(List.of("▶ Default", "Default Copy"), rows());

        game.click("Default Copy");
        assertEquals("Default Copy", IdealViewModelApi.activeProfile().name);
        assertEquals(1f, IdealViewModelApi.activeProfile().get("minecraft:diamond_sword").mainHandItem.transform.posX);
        // Resetting the copy leaves Default's entries as they were.
        game.run("/idealviewmodel reset");

        game.click("Default");
        assertEquals(1f, IdealViewModelApi.activeProfile().get("minecraft:diamond_sword").mainHandItem.transform.posX);
        // The active profile name persists in the main config.
        assertTrue(Game.file("idealviewmodel.json").contains("\"activeProfile\": \"Default\""));
    }

    @Test
    @Order(3)
    void namesThatShareAFileNameNeitherLoseNorOverwriteIt() {
        // "Work.Day" and "Work?Day" both map to Work_Day.json. Renaming one into the other keeps
        // the data in that file.
        typeName("Work.Day");
        game.click("Create");
        game.run("/idealviewmodel pos 0.5 0 0");
        typeName("Work?Day");
        game.click("Rename", 0, 0.5);
        assertEquals(List.of("▶ Work?Day", "Default", "Default Copy"), rows());
        assertTrue(Game.file("profiles/Work_Day.json").contains("\"posX\": 0.5"));

        game.click("Default");
        typeName("Work:Day");
        // "Work:Day" maps to the same file, so Create refuses rather than overwrite.
        game.click("Create");
        assertTrue(game.run("frame").contains("Create failed (name taken or invalid)"));
        assertTrue(Game.file("profiles/Work_Day.json").contains("\"posX\": 0.5"));
    }
}
