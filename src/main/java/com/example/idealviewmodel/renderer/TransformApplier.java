/*
 * Multiplies one Transform into the top entry of a pose stack without pushing or popping, so the
 * caller owns the stack balance.
 */
package com.example.idealviewmodel.renderer;

import com.example.idealviewmodel.config.Transform;

import net.minecraft.class_4587;
import net.minecraft.class_7833;

/**
 * Applies a {@link Transform} to a pose stack: translation first, then
 * rotations around X, Y and Z, then scale.
 */
public final class TransformApplier {

    private TransformApplier() {
    }

    public static void apply(class_4587 poseStack, Transform transform) {
        if (transform == null || transform.isIdentity()) {
            return;
        }

        // Translating before rotating makes the rotations pivot around the moved origin rather
        // than the original one.
        poseStack.method_46416(transform.posX, transform.posY, transform.posZ);

        if (transform.rotX != 0F) {
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(transform.rotX));
        }
        if (transform.rotY != 0F) {
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(transform.rotY));
        }
        if (transform.rotZ != 0F) {
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(transform.rotZ));
        }

        // Scale is skipped only when all three factors are exactly 1. For example, (1, 2, 1) is
        // still applied.
        if (transform.scaleX != 1F || transform.scaleY != 1F || transform.scaleZ != 1F) {
            poseStack.method_22905(transform.scaleX, transform.scaleY, transform.scaleZ);
        }
    }
}
