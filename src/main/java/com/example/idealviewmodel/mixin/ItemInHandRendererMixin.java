/*
 * Wraps each call of the first-person held-item render method. At entry it resolves a
 * RenderContext for the stack and hand, pushes the hand and then the item transform onto the pose
 * stack, and replaces the swing and equip progress arguments with values derived from that
 * context. At exit it pops the item and then the hand transform. The context is kept in a field
 * between the HEAD and RETURN injectors, so each render call overwrites the previous one.
 */
package com.example.idealviewmodel.mixin;

import com.example.idealviewmodel.renderer.HandRenderManager;
import com.example.idealviewmodel.renderer.RenderContext;

import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Joins {@link HandRenderManager} to the first-person held-item renderer
 * (ItemInHandRenderer), once per hand per frame. The HEAD injectors run in
 * the order declared: the transforms are pushed with the vanilla swing
 * progress before the progress values are adjusted.
 */
@Mixin(targets = "net.minecraft.class_759")
public abstract class ItemInHandRendererMixin {

    /**
     * Holds the context of the render call in progress. It is set by the first HEAD injector, and
     * the progress handlers and the RETURN injector read it.
     */
    @Unique
    private RenderContext idealviewmodel$context;

    @Inject(method = "method_3228", at = @At("HEAD"))
    private void idealviewmodel$pushTransforms(class_742 player, float partialTick, float pitch, class_1268 hand,
            float swingProgress, class_1799 stack, float equipProgress, class_4587 poseStack,
            class_11659 queue, int light, CallbackInfo ci) {
        idealviewmodel$context = HandRenderManager.resolve(stack, hand);
        HandRenderManager.pushHandTransform(poseStack, idealviewmodel$context);
        // This receives the vanilla swing progress, because the handler that adjusts it runs after
        // this injector.
        HandRenderManager.pushItemTransform(poseStack, idealviewmodel$context, swingProgress);
    }

    /**
     * ordinal = 2 selects the third float parameter, swingProgress, after partialTick (0) and
     * pitch (1).
     */
    @ModifyVariable(method = "method_3228", at = @At("HEAD"), argsOnly = true, ordinal = 2)
    private float idealviewmodel$swingProgress(float swingProgress) {
        return HandRenderManager.adjustSwingProgress(idealviewmodel$context, swingProgress);
    }

    /**
     * ordinal = 3 selects the fourth float parameter, equipProgress.
     */
    @ModifyVariable(method = "method_3228", at = @At("HEAD"), argsOnly = true, ordinal = 3)
    private float idealviewmodel$equipProgress(float equipProgress) {
        return HandRenderManager.adjustEquipProgress(idealviewmodel$context, equipProgress);
    }

    @Inject(method = "method_3228", at = @At("RETURN"))
    private void idealviewmodel$popTransforms(class_742 player, float partialTick, float pitch, class_1268 hand,
            float swingProgress, class_1799 stack, float equipProgress, class_4587 poseStack,
            class_11659 queue, int light, CallbackInfo ci) {
        // Pops in the reverse of the push order, so the item transform, which was pushed last,
        // comes off first.
        HandRenderManager.popItemTransform(poseStack, idealviewmodel$context);
        HandRenderManager.popHandTransform(poseStack, idealviewmodel$context);
    }
}
