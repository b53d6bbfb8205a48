// Stand-in for Minecraft's Screen: holds widgets, draws them, and hands clicks, scrolls, keys and typing to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    /** Lays the screen out at the given size. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.field_1772;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_37067() {
        children.clear();
        focused = null;
    }

    public List<? extends class_364> method_25396() {
        return children;
    }

    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        for (class_339 widget : children) {
            widget.method_25394(gfx, mouseX, mouseY, partialTick);
        }
    }

    /** Gives the click to the widget under the pointer, which takes the focus. */
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        for (class_339 widget : List.copyOf(children)) {
            if (widget.method_25402(event, doubleClick)) {
                focused = widget;
                return true;
            }
        }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (class_339 widget : List.copyOf(children)) {
            if (widget.method_25401(mouseX, mouseY, scrollX, scrollY)) return true;
        }
        return false;
    }

    /** Escape closes the screen; other keys go to the focused widget. */
    public boolean method_25404(class_11908 event) {
        if (event.comp_4795() == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(event);
    }

    public boolean method_25400(char chr) {
        return focused != null && focused.method_25400(chr);
    }

    /** Whether the game pauses while this screen is open. */
    public boolean method_25421() {
        return true;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }
}
