package com.example.idealviewmodel.gui;

/**
 * Shared colors for the GUI.
 * Values are ARGB ints (alpha first) usable directly with fill calls.
 */
public final class Theme {
    private Theme() {}

    /**
     * Same grey as TEXT_MUTED.
     */
    public static final int ACCENT = 0xFFAAAAAA;
    public static final int ACCENT_RED = 0xFFC94A4A;
    public static final int ACCENT_GREEN = 0xFF55CC55;

    /**
     * Alpha 0xC0 leaves the panel partly see-through. Sub-panel and list colours use lower alpha
     * so they layer over it.
     */
    public static final int PANEL_BACKGROUND = 0xC0101010;
    public static final int PANEL_BORDER = 0xFF3A3A3A;
    public static final int SUBPANEL_BACKGROUND = 0x80202020;

    public static final int LIST_HEADER_BACKGROUND = 0xB0303030;
    public static final int LIST_SELECTED = 0x80AAAAAA;
    public static final int LIST_HOVERED = 0x40FFFFFF;

    public static final int TEXT_MUTED = 0xFFAAAAAA;
    public static final int TEXT_PRIMARY = 0xFFFFFFFF;

    /** Active vs. inactive star color for the favorites toggle. */
    public static final int STAR_ACTIVE = 0xFFFFD700;
    public static final int STAR_INACTIVE = 0xFF808080;
}
