// Stand-in for Minecraft's EditBox: a one-line text field; typed characters and Backspace reach its responder.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String value = "";
    private int maxLength = 32;
    private class_2561 hint;
    private Consumer<String> responder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_47404(class_2561 hint) {
        this.hint = hint;
    }

    /**
     * Unlike the real EditBox, lowering the limit here leaves an already longer value untouched
     * until the next edit.
     */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1863(Consumer<String> responder) {
        this.responder = responder;
    }

    public void method_1852(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (responder != null) {
            responder.accept(this.value);
        }
    }

    public String method_1882() {
        return value;
    }

    @Override
    protected void method_25348(double mouseX, double mouseY) {
        // Clicking only focuses the box; the screen keeps track of focus.
    }

    @Override
    public boolean method_25400(char chr) {
        // Appends at the end and reports the key as handled even when full; the real box inserts
        // at the cursor.
        if (value.length() < maxLength) {
            method_1852(value + chr);
        }
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (event.comp_4795() != 259 || value.isEmpty()) {
            return false;
        }
        method_1852(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected String shownText() {
        return value.isEmpty() && hint != null ? hint.getString() : value;
    }
}
