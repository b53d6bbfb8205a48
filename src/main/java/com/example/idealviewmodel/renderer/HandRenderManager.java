package com.example.idealviewmodel.renderer;

import com.example.idealviewmodel.animation.AnimationPreset;
import com.example.idealviewmodel.animation.AnimationPresetApplier;
import com.example.idealviewmodel.animation.AnimationSettings;
import com.example.idealviewmodel.config.Config;
import com.example.idealviewmodel.config.ConfigManager;
import com.example.idealviewmodel.config.Transform;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_3489;
import net.minecraft.class_4587;
import net.minecraft.class_746;

/**
 * Helpers called by the held-item rendering code to resolve the per-hand
 * {@link RenderContext}, inject transforms and adjust animation progress.
 *
 * Vanilla swing animation is replaced whenever an attack preset is active
 * and a sword is held: vanilla's stock swing math is suppressed and the
 * mod's animation output is used alone.
 */
public final class HandRenderManager {

    /** Last entity-attack time per hand (index 0 = main hand, 1 = off hand);
     * starts far in the past so no attack counts as recent. */
    private static final long[] lastAttackNanos = {-4611686018427387904L, -4611686018427387904L};
    private static final long ATTACK_WINDOW_NANOS = 500000000L;

    private HandRenderManager() {
    }

    public static RenderContext resolve(class_1799 stack, class_1268 hand) {
        boolean mainHand = hand == class_1268.field_5808;
        return RendererCache.resolve(stack, mainHand);
    }

    /** Records the time the local player attacked an entity with {@code hand}. */
    public static void markEntityAttack(class_1268 hand) {
        // Any hand other than the main hand is stored at index 1.
        lastAttackNanos[hand == class_1268.field_5808 ? 0 : 1] = System.nanoTime();
    }

    /**
     * Returns the swing progress to forward to vanilla. When an animation preset
     * is active for sword items, the vanilla swing is suppressed entirely and
     * only the animation's own offset is allowed through.
     */
    public static float adjustSwingProgress(RenderContext context, float vanillaSwingProgress) {
        // Suppress vanilla swing math whenever an animation preset is replacing it.
        if (shouldReplaceVanillaSwing(context)) {
            // Checked before freezeSwing, so a swing preset on a sword always yields 0 regardless
            // of that flag.
            return 0.0F;
        }
        if (context.active && context.handSettings != null && context.handSettings.freezeSwing) {
            return 0.0F;
        }
        return vanillaSwingProgress;
    }

    /**
     * Returns the equip progress to forward to vanilla. Forces 1.0 when
     * {@code freezeEquip} is set so item swap animations are skipped.
     */
    public static float adjustEquipProgress(RenderContext context, float vanillaEquippedProgress) {
        if (context.active && context.handSettings != null && context.handSettings.freezeEquip) {
            return 1.0F;
        }
        return vanillaEquippedProgress;
    }

    /**
     * Pushes a new pose matrix for the held item contents: applies the global
     * per-hand offset, any per-item transform override, and the animation preset
     * offset (only while a sword is swinging and a preset is selected).
     */
    public static void pushItemTransform(class_4587 poseStack, RenderContext context, float swingProgress) {
        // Pushed even when nothing is applied, so popItemTransform always has a matching entry to
        // pop.
        poseStack.method_22903();
        // The global offset applies even when the context is inactive, that is, for items with no
        // profile entry.
        Transform global = globalItemTransform(context.mainHand);
        TransformApplier.apply(poseStack, global);

        if (context.active && context.itemSettings != null) {
            TransformApplier.apply(poseStack, context.itemSettings.transform);
        }

        // Clamped to [0, 1]. For example, 1.3 becomes 1 and -0.2 becomes 0, and at 0 no preset
        // offset is added.
        float progress = swingProgress < 0F ? 0F : (swingProgress > 1F ? 1F : swingProgress);
        // Each transform composes onto the previous one, so the animation acts in the space
        // already moved by the global and per-item transforms.
        if (progress > 0F && shouldReplaceVanillaSwing(context)) {
            AnimationSettings animation = animationSettings(context.mainHand);
            Transform animationOffset = AnimationPresetApplier.computeOffset(animation, progress, context.mainHand);
            TransformApplier.apply(poseStack, animationOffset);
        }
    }

    /**
     * Returns true when an animation preset is replacing vanilla swing motion
     * for a sword currently being held.
     */
    private static boolean shouldReplaceVanillaSwing(RenderContext context) {
        // Uses the item actually in the player's hand, not the stack passed to resolve. A null
        // context gives false.
        return context != null && hasActiveSwingPreset(context.mainHand) && isHeldItemSword(context.mainHand);
    }

    private static boolean hasActiveSwingPreset(boolean mainHand) {
        AnimationSettings settings = animationSettings(mainHand);
        // A preset with zero or negative amplitude counts as inactive.
        return settings.preset != AnimationPreset.NONE && settings.amplitude > 0F;
    }

    private static boolean recentlyAttackedEntity(boolean mainHand) {
        long last = lastAttackNanos[mainHand ? 0 : 1];
        return System.nanoTime() - last <= ATTACK_WINDOW_NANOS;
    }

    private static boolean isHeldItemSword(boolean mainHand) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return false;
        }
        class_1799 stack = mainHand ? player.method_6047() : player.method_6079();
        // With no player, as checked above, this is never reached. Any stack carrying tag
        // field_42611 qualifies.
        return stack.method_31573(class_3489.field_42611);
    }

    private static boolean isTargetingBlock() {
        class_239 hit = class_310.method_1551().field_1765;
        return hit != null && hit.method_17783() == class_239.class_240.field_1332;
    }

    private static Transform globalItemTransform(boolean mainHand) {
        Config config = ConfigManager.get();
        return mainHand ? config.mainHandGlobalItem : config.offHandGlobalItem;
    }

    private static AnimationSettings animationSettings(boolean mainHand) {
        Config config = ConfigManager.get();
        return mainHand ? config.mainHandAnimation : config.offHandAnimation;
    }


    public static void popItemTransform(class_4587 poseStack, RenderContext context) {
        poseStack.method_22909();
    }

    public static void pushHandTransform(class_4587 poseStack, RenderContext context) {
        // Pushed unconditionally to stay balanced with popHandTransform.
        poseStack.method_22903();
        if (context.active && context.handSettings != null) {
            TransformApplier.apply(poseStack, context.handSettings.transform);
        }
    }

    public static void popHandTransform(class_4587 poseStack, RenderContext context) {
        poseStack.method_22909();
    }
}
