// Stand-in for Minecraft's AbstractSliderButton: a click sets the value (0..1) from the pointer's x.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    /** Refreshes the message from the value. */
    protected abstract void method_25346();

    /** Hands the value on. */
    protected abstract void method_25344();

    @Override
    protected void method_25348(double mouseX, double mouseY) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (width - 8)));
        if (field_22753 != old) {
            method_25344();
        }
        method_25346();
    }
}
