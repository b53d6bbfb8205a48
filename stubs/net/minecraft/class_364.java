// Stand-in for Minecraft's GuiEventListener: input a screen hands to its children.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(class_11909 event, boolean doubleClick) {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    default boolean method_25404(class_11908 event) {
        return false;
    }

    /** A typed character. */
    default boolean method_25400(char chr) {
        return false;
    }
}
