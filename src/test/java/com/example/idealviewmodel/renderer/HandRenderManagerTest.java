package com.example.idealviewmodel.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.idealviewmodel.Game;
import com.example.idealviewmodel.animation.AnimationPreset;
import com.example.idealviewmodel.animation.AnimationPresetApplier;
import com.example.idealviewmodel.api.IdealViewModelApi;
import com.example.idealviewmodel.config.Transform;

import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** First-person frames drawn by the game's hand renderer, woven with the mod's mixin as the example host loads it. */
class HandRenderManagerTest {
    private static final String IDENTITY = "translation (0.000, 0.000, 0.000) rotation 0.0 degrees about (0.000, 0.000, 1.000) scale (1.000, 1.000, 1.000)";
    private static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = new Game();
    }

    @BeforeEach
    void reset() {
        IdealViewModelApi.resetAll();
        IdealViewModelApi.config().mainHandAnimation.preset = AnimationPreset.NONE;
        game.run("hold main minecraft:diamond_sword", "hold off empty", "/idealviewmodel hand main", "/idealviewmodel target item");
    }

    @Test
    void handItemAndGlobalTransformsMoveTheirHandOnly() {
        game.run("/idealviewmodel pos 0.1 0.2 0.3", "/idealviewmodel rot 0 90 0", "/idealviewmodel scale 1.5",
                "/idealviewmodel target hand", "/idealviewmodel pos 0 0 3", "key 344");
        game.click("Position X", 1, 0.75);
        game.run("key 256");
        assertEquals("main hand minecraft:diamond_sword: swing 0.5 equip 0.25 translation (1.100, 0.200, 3.300) rotation 90.0 degrees about (0.000, 1.000, 0.000) scale (1.500, 1.500, 1.500)\n"
                + "off hand empty: swing 0.5 equip 0.25 " + IDENTITY + "\n", game.run("render 0.5 0.25"));

        game.run("hold main minecraft:apple", "hold off minecraft:stick", "/idealviewmodel hand off", "/idealviewmodel pos 0 0.5 0");
        assertEquals("main hand minecraft:apple: swing 0.0 equip 0.0 translation (1.000, 0.000, 0.000) rotation 0.0 degrees about (0.000, 0.000, 1.000) scale (1.000, 1.000, 1.000)\n"
                + "off hand minecraft:stick: swing 0.0 equip 0.0 translation (0.000, 0.500, 0.000) rotation 0.0 degrees about (0.000, 0.000, 1.000) scale (1.000, 1.000, 1.000)\n",
                game.run("render"));
    }

    @Test
    void freezeSwingAndFreezeEquipHoldTheAnimations() {
        game.run("/idealviewmodel freezeswing true", "/idealviewmodel freezeequip true");
        assertTrue(game.run("render 0.5 0.25").startsWith("main hand minecraft:diamond_sword: swing 0.0 equip 1.0 " + IDENTITY));
    }

    @Test
    void aSwingPresetReplacesTheSwordSwingOnly() {
        game.run("key 344");
        game.click("Animations");
        game.click("Main Hand — Off");
        game.run("key 256");
        Transform offset = AnimationPresetApplier.computeOffset(IdealViewModelApi.config().mainHandAnimation, 0.5f, true);
        String frame = game.run("render 0.5");
        assertTrue(frame.startsWith(String.format(Locale.ROOT, "main hand minecraft:diamond_sword: swing 0.0 equip 0.0 translation (%.3f, %.3f, %.3f)",
                offset.posX, offset.posY, offset.posZ)), frame);

        game.run("hold main minecraft:apple");
        assertTrue(game.run("render 0.5").startsWith("main hand minecraft:apple: swing 0.5 equip 0.0 " + IDENTITY));
    }
}
