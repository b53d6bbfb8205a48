package com.example.idealviewmodel.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.idealviewmodel.Game;
import com.example.idealviewmodel.animation.AnimationPreset;
import com.example.idealviewmodel.animation.AnimationPresetApplier;
import com.example.idealviewmodel.api.IdealViewModelApi;
import com.example.idealviewmodel.config.Transform;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_310;
import net.minecraft.class_4587;

/** The calls the held-item renderer mixin makes, once per hand per frame. */
class HandRenderManagerTest {
    private static Game game;
    private final class_4587 poseStack = new class_4587();

    @BeforeAll
    static void start() throws Exception {
        game = new Game();
    }

    @BeforeEach
    void reset() {
        IdealViewModelApi.resetAll();
        IdealViewModelApi.config().mainHandAnimation.preset = AnimationPreset.NONE;
        game.run("hold main minecraft:diamond_sword", "/idealviewmodel target item");
    }

    private static RenderContext mainHand() {
        return HandRenderManager.resolve(class_310.method_1551().field_1724.method_6047(), class_1268.field_5808);
    }

    private Vector3f translation() {
        return poseStack.method_23760().method_23761().getTranslation(new Vector3f());
    }

    @Test
    void handItemAndGlobalTransformsMoveThePoseStack() {
        game.run("/idealviewmodel pos 1 0 0", "/idealviewmodel target hand", "/idealviewmodel pos 0 0 3");
        IdealViewModelApi.config().mainHandGlobalItem.posY = 2f;
        RenderContext context = mainHand();

        HandRenderManager.pushHandTransform(poseStack, context);
        assertEquals(new Vector3f(0, 0, 3), translation());
        HandRenderManager.pushItemTransform(poseStack, context, 0f);
        assertEquals(new Vector3f(1, 2, 3), translation());
        HandRenderManager.popItemTransform(poseStack, context);
        HandRenderManager.popHandTransform(poseStack, context);
        assertTrue(poseStack.method_22911());
        assertEquals(new Vector3f(), translation());
    }

    @Test
    void freezeSwingAndFreezeEquipHoldTheAnimations() {
        assertEquals(0.7f, HandRenderManager.adjustSwingProgress(mainHand(), 0.7f));
        assertEquals(0.3f, HandRenderManager.adjustEquipProgress(mainHand(), 0.3f));
        game.run("/idealviewmodel freezeswing true", "/idealviewmodel freezeequip true");
        assertEquals(0f, HandRenderManager.adjustSwingProgress(mainHand(), 0.7f));
        assertEquals(1f, HandRenderManager.adjustEquipProgress(mainHand(), 0.3f));
    }

    @Test
    void aSwingPresetReplacesTheSwordSwingOnly() {
        IdealViewModelApi.config().mainHandAnimation.preset = AnimationPreset.SIGMA;
        IdealViewModelApi.config().mainHandAnimation.amplitude = 1f;
        Transform offset = AnimationPresetApplier.computeOffset(IdealViewModelApi.config().mainHandAnimation, 0.5f, true);

        assertEquals(0f, HandRenderManager.adjustSwingProgress(mainHand(), 0.5f));
        HandRenderManager.pushItemTransform(poseStack, mainHand(), 0.5f);
        assertEquals(new Vector3f(offset.posX, offset.posY, offset.posZ), translation());
        HandRenderManager.popItemTransform(poseStack, mainHand());

        game.run("hold main minecraft:bow");
        assertEquals(0.5f, HandRenderManager.adjustSwingProgress(mainHand(), 0.5f));
        HandRenderManager.pushItemTransform(poseStack, mainHand(), 0.5f);
        assertEquals(new Vector3f(), translation());
    }
}
