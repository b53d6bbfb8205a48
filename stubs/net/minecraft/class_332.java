// Stand-in for Minecraft's GuiGraphics: draws no pixels; records which text and widgets stand where, so a frame can be printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

public class class_332 {
    /** What this frame drew, in order, one line each. */
    public final List<String> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private int scissorTop = Integer.MIN_VALUE;
    private int scissorBottom = Integer.MAX_VALUE;

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Plain colour fills carry no text.
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        scissorTop = y1;
        scissorBottom = y2;
    }

    public void method_44380() {
        scissorTop = Integer.MIN_VALUE;
        scissorBottom = Integer.MAX_VALUE;
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        if (y >= scissorTop && y < scissorBottom) {
            drawn.add(String.format("text %d,%d %s", x, y, text.getString()));
        }
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    public void method_51427(class_1799 stack, int x, int y) {
        // Item icons are pixels only.
    }
}
