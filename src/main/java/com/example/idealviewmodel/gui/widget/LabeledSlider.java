/*
 * Maps a real range from min to max onto the base slider's 0 to 1 position, shows the converted
 * value in the label, and passes it to onChange whenever the base class applies a new position.
 * setValueSilently moves the slider and relabels it without that callback.
 */
package com.example.idealviewmodel.gui.widget;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_357;

/** A slider whose label shows a live numeric value, and which reports value changes through a callback. */
public class LabeledSlider extends class_357 {
    private final String labelText;

    private final double min;

    private final double max;

    private final Function<Double, String> formatter;

    private final Consumer<Double> onChange;

    public LabeledSlider(int x, int y, int width, int height, String labelText, double min, double max,
            double initialValue, Function<Double, String> formatter, Consumer<Double> onChange) {
        super(x, y, width, height, class_2561.method_43473(),
                clamp01((initialValue - min) / (max - min)));
        this.labelText = labelText;
        this.min = min;
        this.max = max;
        this.formatter = formatter;
        this.onChange = onChange;
        // Shows the initial value in the label straight away.
        method_25346();
    }

    private static double clamp01(double v) {
        // Arises when min equals max and the value equals min (0 / 0); the slider is then centred.
        if (Double.isNaN(v)) {
            return 0.5;
        }
        return Math.max(0.0, Math.min(1.0, v));
    }

    /** Sets the slider's value without firing {@code onChange}. */
    public void setValueSilently(double realValue) {
        this.field_22753 = clamp01((realValue - min) / (max - min));
        method_25346();
    }

    private double realValue() {
        // Inverse of the constructor mapping: position 0.625 on the range -2 to 2 gives 0.5.
        return min + (max - min) * this.field_22753;
    }

    @Override
    protected void method_25346() {
        method_25355(class_2561.method_43470(labelText + ": " + formatter.apply(realValue())));
    }

    @Override
    protected void method_25344() {
        onChange.accept(realValue());
    }
}
