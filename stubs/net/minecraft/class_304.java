// Stand-in for Minecraft's KeyMapping: a named key that counts its presses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final int keyCode;
    private int clickCount;

    public class_304(String name, class_3675.class_307 type, int keyCode, class_11900 category) {
        this.keyCode = keyCode;
        ALL.add(this);
    }

    /** A press of {@code keyCode} while no screen is open: counts a click on every mapping bound to it. */
    public static void method_1420(int keyCode) {
        for (class_304 mapping : ALL) {
            if (mapping.keyCode == keyCode) mapping.clickCount++;
        }
    }

    /** True once per press not yet consumed. */
    public boolean method_1436() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** The bound key's name. */
    public class_2561 method_16007() {
        return class_2561.method_43470(class_3675.keyName(keyCode));
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
