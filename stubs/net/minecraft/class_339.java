// Stand-in for Minecraft's AbstractWidget: bounds, message, active flag; drawing records the widget in the frame.
package net.minecraft;

public abstract class class_339 implements class_364 {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    /** An inactive widget is drawn greyed out and ignores clicks. */
    public boolean field_22763 = true;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        if (!field_22763 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        method_25348(mouseX, mouseY);
        return true;
    }

    /** A click inside the widget. */
    protected abstract void method_25348(double mouseX, double mouseY);

    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        gfx.drawn.add(String.format("widget %d,%d %dx%d [%s]%s", x, y, width, height, shownText(),
                field_22763 ? "" : " (inactive)"));
    }

    /** The text the widget shows. */
    protected String shownText() {
        return message.getString();
    }
}
