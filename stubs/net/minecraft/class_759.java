// Stand-in for Minecraft's ItemInHandRenderer (the first-person hand renderer): draws no pixels, but records what
// the game would draw the last hand with.
package net.minecraft;

import org.joml.Matrix4f;

public class class_759 {
    public class_1268 hand;
    public class_1799 item;
    public float swingProgress;
    public float equipProgress;
    /** The pose stack's top matrix. */
    public Matrix4f pose;

    /** Draws the arm and the item held in {@code hand} for one frame. */
    public void method_3228(class_742 player, float partialTick, float pitch, class_1268 hand, float swingProgress,
            class_1799 stack, float equipProgress, class_4587 poseStack, class_11659 queue, int light) {
        this.hand = hand;
        this.item = stack;
        this.swingProgress = swingProgress;
        this.equipProgress = equipProgress;
        this.pose = new Matrix4f(poseStack.method_23760().method_23761());
    }
}
