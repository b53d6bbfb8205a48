// Stand-in for Minecraft's InputConstants: key types and key names.
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        field_1668
    }

    /** Display name of a GLFW key code, e.g. "Right Shift" for 344. */
    static String keyName(int keyCode) {
        if (keyCode >= 65 && keyCode <= 90 || keyCode >= 48 && keyCode <= 57) return String.valueOf((char) keyCode);
        if (keyCode >= 290 && keyCode <= 314) return "F" + (keyCode - 289);
        // English names; Minecraft translates them.
        return switch (keyCode) {
            case 32 -> "Space";
            case 256 -> "Escape";
            case 257 -> "Enter";
            case 258 -> "Tab";
            case 340 -> "Left Shift";
            case 341 -> "Left Control";
            case 342 -> "Left Alt";
            case 344 -> "Right Shift";
            case 345 -> "Right Control";
            case 346 -> "Right Alt";
            default -> "Key " + keyCode;
        };
    }

    private class_3675() {}
}
