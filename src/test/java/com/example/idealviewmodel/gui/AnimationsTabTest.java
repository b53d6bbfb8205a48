/*
 * Drives the Animations tab: it picks a preset for the main hand, sets strength and speed, checks
 * they are saved to idealviewmodel.json, and creates and deletes a named clip in animations.json.
 * Widgets are found by label, so the test follows each label as it changes.
 */
package com.example.idealviewmodel.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.idealviewmodel.Game;
import com.example.idealviewmodel.animation.AnimationPreset;
import com.example.idealviewmodel.config.Config;
import com.example.idealviewmodel.util.JsonBackupIO;

import org.junit.jupiter.api.Test;

class AnimationsTabTest {

    @Test
    void presetsStrengthSpeedAndClips() throws Exception {
        Game game = new Game();
        game.run("key 344");
        game.click("Animations");
        // While the preset is still Off, the Strength widget has field_22763 false.
        assertFalse(game.widget("Strength", 0).field_22763);

        // Two clicks on the cycling preset button, the second on its "Pulse" label, leave
        // EXHIBITION in the saved config, while the off hand stays on NONE.
        game.click("Main Hand — Off");
        game.click("Main Hand — Pulse");
        game.click("Strength", 0, 0.5);
        // Full width on the Speed slider saves 3, and half width on Strength saves 0.5.
        game.click("Speed", 0, 1.0);
        Config saved = JsonBackupIO.gson().fromJson(Game.file("idealviewmodel.json"), Config.class);
        assertEquals(AnimationPreset.EXHIBITION, saved.mainHandAnimation.preset);
        assertEquals(0.5f, saved.mainHandAnimation.amplitude, 1e-4);
        assertEquals(3f, saved.mainHandAnimation.speed, 1e-4);
        assertEquals(AnimationPreset.NONE, saved.offHandAnimation.preset);

        game.click("New clip name");
        game.run("type Jab");
        game.click("Create clip");
        assertTrue(Game.file("animations.json").contains("\"name\": \"Jab\""));
        // Selecting the clip must show a "▶ Jab" widget; Delete then removes it from both the file
        // and the drawn frame.
        game.click("Jab (0 keyframes)");
        game.widget("▶ Jab", 0);
        game.click("Delete");
        assertFalse(Game.file("animations.json").contains("Jab"));
        assertFalse(game.run("frame").contains("Jab"));
    }
}
