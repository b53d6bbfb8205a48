package com.example.idealviewmodel.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.idealviewmodel.Game;

import org.junit.jupiter.api.Test;

class IdealViewModelScreenTest {

    @Test
    void rightShiftOpensTheScreenAndEscapeClosesItAndSaves() throws Exception {
        Game game = new Game();
        assertEquals("screen: IdealViewModel\n", game.run("key 344"));
        // The open screen takes the key, so it stays open and nothing prints.
        assertEquals("", game.run("key 344"));

        game.click("Settings");
        // With auto save off, edits stay in memory until the screen closes.
        game.click("Auto save: on");
        game.click("Main Hand");
        game.click("Position X", 0.75);
        assertFalse(Game.file("profiles/Default.json").contains("\"posX\": 1.0"));

        // Closing saves even with auto save off.
        assertEquals("screen: closed\n", game.run("key 256"));
        assertTrue(Game.file("profiles/Default.json").contains("\"posX\": 1.0"));
        assertEquals("no screen is open\n", game.run("frame"));
    }
}
