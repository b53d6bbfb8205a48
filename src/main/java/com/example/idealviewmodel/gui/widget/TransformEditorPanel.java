/*
 * Lays out two equal panels, one for the item transform and one for the global transform, either
 * side by side or stacked, then registers through the caller's adder a title, nine sliders and a
 * Copy/Paste/Reset row in each, followed by a Swing/Equip freeze pair and a favorite button
 * spanning both panels. computeLayout holds all the geometry, and build calls it with the same
 * arguments, so widgets land exactly where a caller predicted. Sliders write straight into the
 * passed Transform objects and then run the matching change callback. Button labels and the Paste
 * flag are fixed at build time, so showing new state needs another build.
 */
package com.example.idealviewmodel.gui.widget;

import com.example.idealviewmodel.config.HandSettings;
import com.example.idealviewmodel.config.ItemSettings;
import com.example.idealviewmodel.config.Transform;
import com.example.idealviewmodel.util.MathUtil;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_4185;

/**
 * Builds the panel of sliders + buttons that edits transforms.
 *
 * <p>
 * Layout is computed by {@link #computeLayout} as a separate, side-effect-free step so the exact widget positions and
 * vertical extent can be known up front, before any widgets are registered.
 */
public final class TransformEditorPanel {
    /** The smallest each of the two side-by-side panels is ever allowed to shrink. */
    private static final int MIN_PANEL_WIDTH = 160;

    /** Keeps the Item-mesh / Global panels from stretching unreadably wide on a large screen. */
    private static final int MAX_PANEL_WIDTH = 290;

    /**
     * Also the height of each panel's title button.
     */
    private static final int SLIDER_HEIGHT = 15;

    /**
     * One pixel between sliders, between slider groups and between buttons.
     */
    private static final int GAP = 1;

    /**
     * Advance after the title; the title itself is SLIDER_HEIGHT tall, leaving 2 pixels below it.
     */
    private static final int HEADER_HEIGHT = 17;

    /** The nine sliders plus the gaps between their three groups. */
    private static final int COLUMN_HEIGHT = 146;

    /**
     * Inset on every side of a panel; computeLayout counts it twice vertically.
     */
    private static final int PANEL_PADDING = 4;

    /** Space between the Item-mesh and Global panels. */
    private static final int PANEL_SPACING = 6;

    /** Shared height for this dialog's full-width action buttons (swing/equip freeze, favorite toggle). */
    private static final int ACTION_BUTTON_HEIGHT = 22;

    /** The reduced height used by the Copy/Paste/Reset row inside each panel. */
    private static final int SMALL_BUTTON_HEIGHT = 18;

    /**
     * Lets the caller register each widget with its screen; generic so the widget comes back with
     * its own type.
     */
    @FunctionalInterface
    public interface WidgetAdder {
        <T extends class_339> T add(T widget);
    }

    public record PanelBounds(int x, int y, int width, int height) { }

    /**
     * contentBottomY is the bottom edge of the lower or only row of panels, where build starts the
     * action buttons.
     */
    public record Layout(PanelBounds itemPanel, PanelBounds globalPanel, boolean stacked, int contentBottomY) {
        public int combinedWidth() {
            // Side by side at the 290 maximum this is 290 + 6 + 290 = 586.
            return stacked ? itemPanel.width() : itemPanel.width() + PANEL_SPACING + globalPanel.width();
        }
    }

    private TransformEditorPanel() { }

    /**
     * Panel height is 4 + 17 + 146 + 2 + 18 + 4 = 191, matching what buildPanelContents places;
     * 146 is nine sliders at 16 pixels each plus the two group gaps, so it must change with
     * SLIDER_HEIGHT or GAP.
     */
    public static Layout computeLayout(int x, int y, int availableWidth) {
        // Padding, header, slider column, then the Copy/Paste/Reset row.
        int panelHeight = PANEL_PADDING * 2 + HEADER_HEIGHT + COLUMN_HEIGHT + GAP * 2 + SMALL_BUTTON_HEIGHT;
        // Below 326 pixels, two minimum-width panels no longer fit next to each other.
        boolean stacked = availableWidth < MIN_PANEL_WIDTH*2 + PANEL_SPACING;
        if (!stacked) {
            // Example: 500 available gives 247 each; 700 gives 347, clamped to 290.
            int panelWidth = (int) MathUtil.clamp((availableWidth - PANEL_SPACING) / 2.0, MIN_PANEL_WIDTH, MAX_PANEL_WIDTH);
            PanelBounds itemPanel = new PanelBounds(x, y, panelWidth, panelHeight);
            PanelBounds globalPanel = new PanelBounds(x + panelWidth + PANEL_SPACING, y, panelWidth, panelHeight);
            return new Layout(itemPanel, globalPanel, false, y + panelHeight);
        } else {
            // The stacked panel takes the available width but never less than 160, so below 160 it
            // is wider than the space given; the upper limit cannot bind, since stacking only
            // happens under 326.
            int panelWidth = (int) MathUtil.clamp(availableWidth, MIN_PANEL_WIDTH,
                    MAX_PANEL_WIDTH*2 + PANEL_SPACING);
            PanelBounds itemPanel = new PanelBounds(x, y, panelWidth, panelHeight);
            // The global panel sits below the item panel with PANEL_SPACING between them.
            int globalPanelY = y + panelHeight + PANEL_SPACING;
            PanelBounds globalPanel = new PanelBounds(x, globalPanelY, panelWidth, panelHeight);
            return new Layout(itemPanel, globalPanel, true, globalPanelY + panelHeight);
        }
    }

    public static int build(WidgetAdder adder, int x, int y, int availableWidth,
            HandSettings handSettings, ItemSettings itemSettings, Runnable onTransformChange,
            Transform globalTransform, Runnable onGlobalChange,
            boolean favorited, Runnable onToggleFavorite,
            Runnable onToggleFreezeSwing, Runnable onToggleFreezeEquip,
            boolean canPasteItem, Runnable onCopyItem, Runnable onPasteItem, Runnable onResetItem,
            boolean canPasteGlobal, Runnable onCopyGlobal, Runnable onPasteGlobal, Runnable onResetGlobal) {
        Layout layout = computeLayout(x, y, availableWidth);
        int combinedWidth = layout.combinedWidth();

        buildPanelContents(adder, layout.itemPanel(), "Item mesh", itemSettings.transform, onTransformChange,
                canPasteItem, onCopyItem, onPasteItem, onResetItem);
        buildPanelContents(adder, layout.globalPanel(), "Global (all items)", globalTransform, onGlobalChange,
                canPasteGlobal, onCopyGlobal, onPasteGlobal, onResetGlobal);

        int buttonY = layout.contentBottomY() + PANEL_SPACING;
        // Labels reflect handSettings at build time. The two halves are split by GAP: with a
        // combined width of 586 each is 292 wide and the second starts at x + 293.
        adder.add(class_4185
                .method_46430(class_2561.method_43470("Swing: " + (handSettings.freezeSwing ? "frozen" : "normal")),
                        b -> onToggleFreezeSwing.run())
                .method_46434(x, buttonY, (combinedWidth - GAP) / 2, ACTION_BUTTON_HEIGHT).method_46431());
        adder.add(class_4185
                .method_46430(class_2561.method_43470("Equip: " + (handSettings.freezeEquip ? "frozen" : "normal")),
                        b -> onToggleFreezeEquip.run())
                .method_46434(x + (combinedWidth + GAP) / 2, buttonY, (combinedWidth - GAP) / 2, ACTION_BUTTON_HEIGHT).method_46431());
        // Two gaps under the freeze pair before the favorite button.
        buttonY += ACTION_BUTTON_HEIGHT + GAP * 2;

        adder.add(class_4185.method_46430(class_2561.method_43470(favorited ? "★ Favorited" : "☆ Favorite"),
                        b -> onToggleFavorite.run())
                .method_46434(x, buttonY, combinedWidth, ACTION_BUTTON_HEIGHT)
                .method_46431());

        // The returned Y sits one gap below the favorite button, so the caller can place further
        // widgets there.
        buttonY += ACTION_BUTTON_HEIGHT + GAP;
        return buttonY;
    }

    private static void buildPanelContents(WidgetAdder adder, PanelBounds bounds, String title, Transform t,
            Runnable onChange, boolean canPaste, Runnable onCopy, Runnable onPaste, Runnable onReset) {
        int widgetX = bounds.x() + PANEL_PADDING;
        int currentY = bounds.y() + PANEL_PADDING;
        int innerWidth = bounds.width() - PANEL_PADDING * 2;

        // The title is a button with a no-op action.
        class_4185 header = class_4185.method_46430(class_2561.method_43470(title), b -> { })
                .method_46434(widgetX, currentY, innerWidth, SLIDER_HEIGHT)
                .method_46431();
        // Same flag that Paste takes from canPaste, here forced off so the title does nothing when
        // pressed.
        header.field_22763 = false;
        adder.add(header);
        currentY += HEADER_HEIGHT;

        // Each lambda narrows the slider's double to float and stores it in the shared Transform
        // before calling onChange, so the callback already sees the new value.
        currentY = addSlider(adder, widgetX, currentY, innerWidth, "Position X", -2.0, 2.0, t.posX, v -> { t.posX = v.floatValue(); onChange.run(); });
        currentY = addSlider(adder, widgetX, currentY, innerWidth, "Position Y", -2.0, 2.0, t.posY, v -> { t.posY = v.floatValue(); onChange.run(); });
        currentY = addSlider(adder, widgetX, currentY, innerWidth, "Position Z", -2.0, 2.0, t.posZ, v -> { t.posZ = v.floatValue(); onChange.run(); });
        // An extra gap separates the position, rotation and scale groups.
        currentY += GAP;

        currentY = addSlider(adder, widgetX, currentY, innerWidth, "Rotation X", -180.0, 180.0, t.rotX, v -> { t.rotX = v.floatValue(); onChange.run(); });
        currentY = addSlider(adder, widgetX, currentY, innerWidth, "Rotation Y", -180.0, 180.0, t.rotY, v -> { t.rotY = v.floatValue(); onChange.run(); });
        currentY = addSlider(adder, widgetX, currentY, innerWidth, "Rotation Z", -180.0, 180.0, t.rotZ, v -> { t.rotZ = v.floatValue(); onChange.run(); });
        currentY += GAP;

        currentY = addSlider(adder, widgetX, currentY, innerWidth, "Scale X", 0.05, 3.0, t.scaleX, v -> { t.scaleX = v.floatValue(); onChange.run(); });
        currentY = addSlider(adder, widgetX, currentY, innerWidth, "Scale Y", 0.05, 3.0, t.scaleY, v -> { t.scaleY = v.floatValue(); onChange.run(); });
        currentY = addSlider(adder, widgetX, currentY, innerWidth, "Scale Z", 0.05, 3.0, t.scaleZ, v -> { t.scaleZ = v.floatValue(); onChange.run(); });
        // This double gap plus the small button row is what computeLayout adds after
        // COLUMN_HEIGHT.
        currentY += GAP * 2;

        // Example: a 290 wide panel has inner width 282, giving three 93 pixel buttons at offsets
        // 0, 94 and 188.
        int smallButtonWidth = (innerWidth - GAP * 2) / 3;
        adder.add(class_4185.method_46430(class_2561.method_43470("Copy"), b -> onCopy.run())
                .method_46434(widgetX, currentY, smallButtonWidth, SMALL_BUTTON_HEIGHT).method_46431());
        class_4185 paste = class_4185.method_46430(class_2561.method_43470("Paste"), b -> onPaste.run())
                .method_46434(widgetX + smallButtonWidth + GAP, currentY, smallButtonWidth, SMALL_BUTTON_HEIGHT).method_46431();
        // Paste's flag follows canPaste, unlike Copy and Reset.
        paste.field_22763 = canPaste;
        adder.add(paste);
        adder.add(class_4185.method_46430(class_2561.method_43470("Reset"), b -> onReset.run())
                .method_46434(widgetX + (smallButtonWidth + GAP) * 2, currentY, smallButtonWidth, SMALL_BUTTON_HEIGHT).method_46431());
    }

    private static int addSlider(WidgetAdder adder, int x, int y, int width, String label, double min, double max,
            double initial, Consumer<Double> onChange) {
        // Ranges wider than 10 (rotation's 360) show one decimal; position (4) and scale (2.95)
        // show three.
        String fmt = (max - min) > 10.0 ? "%.1f" : "%.3f";
        // Locale.US keeps a dot as the decimal mark whatever the system locale.
        LabeledSlider slider = new LabeledSlider(x, y, width, SLIDER_HEIGHT, label, min, max, initial,
                v -> String.format(Locale.US, fmt, v), onChange);
        adder.add(slider);
        // Each slider advances Y by 16, the unit COLUMN_HEIGHT is built from.
        return y + SLIDER_HEIGHT + GAP;
    }
}
