// Stand-in for Minecraft's KeyEvent: GLFW key code, scancode and modifier bits.
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
    /** Whether Ctrl was held (GLFW_MOD_CONTROL). */
    public boolean method_74240() {
        return (comp_4797 & 2) != 0;
    }
}
