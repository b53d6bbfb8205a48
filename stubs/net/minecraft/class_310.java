// Stand-in for the Minecraft client: the player, the open screen, the crosshair target, the font and the window size.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_437 field_1755;
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();
    /** Scaled window size that screens are laid out in. */
    public int windowWidth = 854;
    public int windowHeight = 480;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Shows {@code screen}, initialised at the window size; null closes the open screen. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, windowWidth, windowHeight);
        }
    }
}
