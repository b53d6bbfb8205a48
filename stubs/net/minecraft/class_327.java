// Stand-in for Minecraft's Font: every character is 6 pixels wide.
package net.minecraft;

public class class_327 {
    private static final int CHAR_WIDTH = 6;

    public int method_1727(String text) {
        // Fixed width, unlike Minecraft's glyphs.
        return text.length() * CHAR_WIDTH;
    }

    /** The longest start of {@code text} that fits in {@code maxWidth}. */
    public String method_27523(String text, int maxWidth) {
        return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / CHAR_WIDTH)));
    }
}
