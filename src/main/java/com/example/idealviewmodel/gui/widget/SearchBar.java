package com.example.idealviewmodel.gui.widget;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;

/** Thin wrapper over the vanilla text field that fires its callback on every change of the text. */
public class SearchBar extends class_342 {
    private final Consumer<String> onChange;

    public SearchBar(class_327 font, int x, int y, int width, int height, Consumer<String> onChange) {
        super(font, x, y, width, height, class_2561.method_43470("Search"));
        this.onChange = onChange;
        method_47404(class_2561.method_43470("Search items..."));
        method_1880(64);
        method_1863(this::handleChange);
    }

    /**
     * Passes the raw text unchanged; any case folding is left to the receiver.
     */
    private void handleChange(String newValue) {
        onChange.accept(newValue);
    }

    public void clear() {
        method_1852("");
    }
}
