/*
 * Turns on the Favorites-only default in Settings with only the bow marked as a favorite, then
 * reopens the screen and expects the item list to show the bow but neither the held sword nor the
 * apple.
 */
package com.example.idealviewmodel.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.idealviewmodel.Game;

import org.junit.jupiter.api.Test;

class FavoritesOnlyTest {

    @Test
    void withFavoritesOnlyTheHandListShowsOnlyFavorites() throws Exception {
        Game game = new Game();
        game.run("hold main minecraft:bow", "/idealviewmodel favorite", "key 344");
        game.click("Settings");
        game.click("Favorites-only by default: off");
        // Closing and reopening the screen applies the new default.
        game.run("key 256", "key 344");

        String frame = game.run("frame");
        assertTrue(frame.contains(" Bow\n"), frame);
        assertFalse(frame.contains(" Diamond Sword\n") || frame.contains(" Apple\n"), frame);
    }
}
