package com.example.idealviewmodel.gui.tab;

import com.example.idealviewmodel.gui.IdealViewModelScreen;

import net.minecraft.class_332;

/**
 * One tab of {@link IdealViewModelScreen}. The screen calls {@link #init} on
 * every rebuild with the content area below the tab bar, then forwards
 * rendering and input that its widgets don't take.
 */
public interface GuiTab {

    String title();

    /** Adds this tab's widgets to {@code screen} inside the given content area. */
    void init(IdealViewModelScreen screen, int contentX, int contentY, int contentWidth, int contentHeight);

    /** Draws on top of the screen's widgets. */
    void render(class_332 gfx, int mouseX, int mouseY, float partialTick);

    /** Draws behind the screen's widgets. */
    default void renderBackground(class_332 gfx, int mouseX, int mouseY, float partialTick) {
    }

    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    /** Lowest y drawn outside of widgets after the last {@link #init}, or -1 when there is none. */
    default int lastContentBottomY() {
        return -1;
    }

    /** Called once when the screen closes. */
    default void onClosed() {
    }
}
