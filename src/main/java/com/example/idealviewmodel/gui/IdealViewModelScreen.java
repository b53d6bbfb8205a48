/*
 * Shows one centered panel with a row of tab buttons across the top and the active tab's widgets
 * below. Each init sizes the panel from the screen, adds one button per tab, lets the active tab
 * add its own widgets through addManagedWidget, then shrinks the panel height to fit them.
 * Switching tabs, undo and redo all clear every widget and rerun init, so tabs must recreate their
 * widgets from stored state each time. Closing notifies every tab and then saves through
 * IdealViewModelApi.
 */
package com.example.idealviewmodel.gui;

import com.example.idealviewmodel.api.IdealViewModelApi;
import com.example.idealviewmodel.gui.tab.AnimationsTab;
import com.example.idealviewmodel.gui.tab.GuiTab;
import com.example.idealviewmodel.gui.tab.HandTab;
import com.example.idealviewmodel.gui.tab.ProfilesTab;
import com.example.idealviewmodel.gui.tab.SettingsTab;
import com.example.idealviewmodel.util.ItemUtil;

import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/** Root GUI screen: a fixed tab bar followed by the active tab's contents. Closing saves via the API facade. */
public class IdealViewModelScreen extends class_437 {

    /** Size of the panel frame drawn around the tab content. */
    private static final int PANEL_PADDING = 4;
    /** Gap between the screen border and the panel. */
    private static final int SCREEN_MARGIN = 20;
    private static final int TAB_BAR_HEIGHT = 20;

    private final List<GuiTab> tabs;
    /**
     * Survives rebuilds because only the widgets are cleared, not this screen object.
     */
    private int activeTabIndex = 0;

    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int tabWidth;

    /**
     * Caps the panel width on wide screens; the panel is then centered horizontally.
     */
    private static final int MAX_PANEL_WIDTH = 1000;
    /**
     * Floor for the fitted panel height, so a tab with little content still gets a usable frame.
     */
    private static final int MIN_PANEL_HEIGHT = 120;

    public IdealViewModelScreen() {
        super(class_2561.method_43470("IdealViewModel"));
        // The sorted item list is built once and shared by both hand tabs.
        List<class_1792> allItems = ItemUtil.allItemsSorted();
        this.tabs = List.of(
                new HandTab(true, allItems),
                new HandTab(false, allItems),
                new ProfilesTab(),
                new AnimationsTab(),
                new SettingsTab()
        );
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int tabCount = tabs.size();

        // Example: a 480 by 270 screen gives maxWidth 440 and maxHeight 230, so the panel is 440
        // wide at x = (480 - 440) / 2 = 20.
        int maxWidth = field_22789 - SCREEN_MARGIN * 2;
        int maxHeight = field_22790 - SCREEN_MARGIN * 2;
        this.panelWidth = Math.min(maxWidth, MAX_PANEL_WIDTH);
        this.panelX = (field_22789 - panelWidth) / 2;
        this.panelY = SCREEN_MARGIN;
        this.panelHeight = maxHeight;

        // Integer division; with the five tabs and a 440-wide panel each slot is 88 pixels, and
        // any remainder stays unused at the right edge.
        this.tabWidth = panelWidth / tabCount;

        for (int i = 0; i < tabCount; i++) {
            final int index = i;
            // The active tab's label is bracketed; each button is 2 pixels narrower than its slot
            // to leave a gap, and 4 shorter than the bar.
            class_4185 tabButton = class_4185.method_46430(
                    class_2561.method_43470((i == activeTabIndex ? "[ " : "") + tabs.get(i).title() + (i == activeTabIndex ? " ]" : "")),
                    button -> switchTab(index)
            ).method_46434(panelX + i * tabWidth, panelY, tabWidth - 2, TAB_BAR_HEIGHT - 4).method_46431();
            method_37063(tabButton);
        }

        // Content is inset twice the padding from each side of the panel, which is why the width
        // loses four times the padding.
        int contentX = panelX + PANEL_PADDING * 2;
        int contentY = panelY + TAB_BAR_HEIGHT + PANEL_PADDING * 2;
        int contentWidth = panelWidth - PANEL_PADDING * 4;
        // Based on maxHeight rather than panelHeight, because the fitted height is only computed
        // after the tab has added its widgets.
        int contentHeight = maxHeight - TAB_BAR_HEIGHT - PANEL_PADDING * 4;
        activeTab().init(this, contentX, contentY, contentWidth, contentHeight);

        // Fit the frame to the lowest widget or tab content edge, which is only known after the tab's init.
        int contentBottom = Math.max(widgetsBottomEdge(), activeTab().lastContentBottomY());
        // Example: panelY 20 and contentBottom 150 give 150 - 20 + 20 = 150, min(230, 150) = 150,
        // then max(120, 150) = 150.
        panelHeight = Math.max(MIN_PANEL_HEIGHT, Math.min(maxHeight, contentBottom - panelY + SCREEN_MARGIN));
    }

    /** Bottom-most edge among all widgets currently in the widget list (chrome + tab content). */
    private int widgetsBottomEdge() {
        // Starting at the tab bar's bottom gives a sensible edge even when no widget lies lower.
        int maxBottom = panelY + TAB_BAR_HEIGHT;
        for (class_364 child : method_25396()) {
            // Children that are not class_339 widgets have no position or height read here and are
            // skipped.
            if (child instanceof class_339 widget) {
                maxBottom = Math.max(maxBottom, widget.method_46427() + widget.method_25364());
            }
        }
        return maxBottom;
    }

    private void switchTab(int index) {
        // Clicking the already active tab does nothing, so its widgets are not rebuilt needlessly.
        if (index == activeTabIndex) {
            return;
        }
        this.activeTabIndex = index;
        rebuildActiveTab();
    }

    /** Rebuilds the current widget set so the new tab's contents replace the old ones. */
    public void rebuildActiveTab() {
        // Clearing must come first; rerunning init alone would add a second copy of every tab
        // button and tab widget on top of the old ones.
        method_37067();
        method_25426();
    }

    private GuiTab activeTab() {
        return tabs.get(activeTabIndex);
    }

    /** Adds a widget owned by whatever tab is currently active; registered for input/render handling. */
    public <T extends class_339> T addManagedWidget(T widget) {
        return method_37063(widget);
    }

    public class_327 getFontRenderer() {
        return field_22793;
    }

    public class_1657 player() {
        // Reads the client's current player, which is null while no world is loaded.
        return class_310.method_1551().field_1724;
    }

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        // Panel background.
        gfx.method_25294(panelX - PANEL_PADDING, panelY - PANEL_PADDING, panelX + panelWidth + PANEL_PADDING, panelY + panelHeight + PANEL_PADDING, Theme.PANEL_BACKGROUND);
        // Frame border around the whole panel.
        int border = Theme.PANEL_BORDER;
        // Four 1-pixel strips, top, bottom, left and right, along the outer edge of the padded
        // panel rectangle.
        gfx.method_25294(panelX - PANEL_PADDING, panelY - PANEL_PADDING, panelX + panelWidth + PANEL_PADDING, panelY - PANEL_PADDING + 1, border);
        gfx.method_25294(panelX - PANEL_PADDING, panelY + panelHeight + PANEL_PADDING - 1, panelX + panelWidth + PANEL_PADDING, panelY + panelHeight + PANEL_PADDING, border);
        gfx.method_25294(panelX - PANEL_PADDING, panelY - PANEL_PADDING, panelX - PANEL_PADDING + 1, panelY + panelHeight + PANEL_PADDING, border);
        gfx.method_25294(panelX + panelWidth + PANEL_PADDING - 1, panelY - PANEL_PADDING, panelX + panelWidth + PANEL_PADDING, panelY + panelHeight + PANEL_PADDING, border);
        // Divider under the tab bar so tabs read as distinct from content.
        int dividerY = panelY + TAB_BAR_HEIGHT - PANEL_PADDING;
        gfx.method_25294(panelX, dividerY + 1, panelX + panelWidth, dividerY + 2, border);
        // Highlight underline under the currently active tab.
        int activeTabX = panelX + activeTabIndex * tabWidth;
        // The 2-pixel underline matches the active tab button's width, minus the same 2-pixel gap.
        gfx.method_25294(activeTabX, dividerY + 1, activeTabX + tabWidth - 2, dividerY + 3, Theme.ACCENT);

        // Order matters: the tab's background goes first, then the registered widgets, then the
        // tab's own drawing on top of them.
        activeTab().renderBackground(gfx, mouseX, mouseY, partialTick);
        super.method_25394(gfx, mouseX, mouseY, partialTick);
        activeTab().render(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // The active tab sees the click first; the screen's default widget handling runs only if
        // the tab returns false.
        if (activeTab().mouseClicked(event.comp_4798(), event.comp_4799(), event.method_74245())) {
            return true;
        }
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (activeTab().mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Ctrl+Z undoes, Ctrl+Y redoes.
        if (event.method_74240() && event.comp_4795() == GLFW.GLFW_KEY_Z) {
            IdealViewModelApi.undoRedo().undo();
            // Rebuilding makes the widgets show the restored values instead of their old contents.
            rebuildActiveTab();
            return true;
        }
        if (event.method_74240() && event.comp_4795() == GLFW.GLFW_KEY_Y) {
            IdealViewModelApi.undoRedo().redo();
            rebuildActiveTab();
            return true;
        }
        return super.method_25404(event);
    }

    @Override
    public boolean method_25421() {
        // Returning false means the game is not paused while this screen is open.
        return false;
    }

    @Override
    public void method_25419() {
        // Every tab is notified, not just the active one, and before saveNow, so anything a tab
        // writes back in onClosed is included in the save.
        for (GuiTab tab : tabs) {
            tab.onClosed();
        }
        IdealViewModelApi.saveNow();
        super.method_25419();
    }
}
