/*
 * Builds the editor tab for one hand. On the first init it picks a selection: the item held in
 * that hand, or else the first known item. It then lays out the per-item and global transform
 * panels and a Reset All button, and stretches the search bar and item list down to where that
 * content ends. Item edits made in the panel go through commit, which pushes before and after
 * copies of the entry onto the shared undo/redo manager. Layout results are kept in fields for
 * renderBackground. The list widget and the search text are carried over between inits.
 */
package com.example.idealviewmodel.gui.tab;

import com.example.idealviewmodel.api.IdealViewModelApi;
import com.example.idealviewmodel.clipboard.TransformClipboard;
import com.example.idealviewmodel.clipboard.UndoRedoManager;
import com.example.idealviewmodel.config.Config;
import com.example.idealviewmodel.config.Transform;
import com.example.idealviewmodel.gui.IdealViewModelScreen;
import com.example.idealviewmodel.gui.Theme;
import com.example.idealviewmodel.gui.widget.ItemListWidget;
import com.example.idealviewmodel.gui.widget.SearchBar;
import com.example.idealviewmodel.gui.widget.TransformEditorPanel;
import com.example.idealviewmodel.profile.ItemProfileEntry;
import com.example.idealviewmodel.util.ItemUtil;
import com.example.idealviewmodel.util.MathUtil;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_410;
import net.minecraft.class_4185;

/**
 * Hand-specific tab, used by both the main-hand and off-hand tabs — the two are
 * functionally identical except for which side they edit ({@link #mainHand}),
 * which in turn selects:
 *
 * <ul>
 *   <li>The per-item hand and item settings in the item's
 *       {@link ItemProfileEntry}.</li>
 *   <li>Which global item transform this tab's Global panel edits — the main-hand
 *       tab edits {@code Config#mainHandGlobalItem}, the off-hand tab
 *       {@code Config#offHandGlobalItem}.</li>
 * </ul>
 *
 * <p>Left side is an item selector (a {@link SearchBar} plus a
 * {@link ItemListWidget}). Right side holds the per-item panel and the global
 * panel built by {@link TransformEditorPanel}, followed by one "Reset All"
 * button that resets everything for both hands and both globals, behind a
 * confirmation dialog.</p>
 */
public class HandTab implements GuiTab {

    private final boolean mainHand;
    private final List<class_1792> allItems;

    private ItemListWidget itemList;
    private SearchBar searchBar;
    /**
     * Registry id string of the item being edited. It stays null only when nothing is held and
     * allItems is empty; init then builds just the search bar and list.
     */
    private String selectedId;
    /**
     * State of the selected entry before the next committed edit; used as the
     * undo target. Cleared by {@link #resetSnapshot()} after paste/reset and when
     * the selection changes.
     */
    private ItemProfileEntry preEditSnapshot;
    /** Held so {@link #select(String)} can rebuild this tab. */
    private IdealViewModelScreen screenRef;
    /**
     * Set by init and read by renderBackground. Null, or a divider X of -1, means there is nothing
     * to draw.
     */
    private TransformEditorPanel.Layout lastLayout;
    private int resetAllDividerX = -1;
    private int resetAllDividerY = -1;
    private int resetAllDividerWidth = -1;
    /** See {@link GuiTab#lastContentBottomY()}. */
    private int contentBottomY = -1;

    public HandTab(boolean mainHand, List<class_1792> allItems) {
        this.mainHand = mainHand;
        this.allItems = allItems;
    }

    @Override
    public String title() {
        return mainHand ? "Main Hand" : "Off Hand";
    }

    @Override
    public void init(IdealViewModelScreen screen, int contentX, int contentY, int contentWidth, int contentHeight) {
        this.screenRef = screen;
        // The default is chosen only while nothing is selected, so later inits keep whatever the
        // user picked in the list.
        if (selectedId == null) selectedId = defaultSelection(screen);

        // List width is 32% of the content, clamped to 110..170. For example, a width of 400 gives
        // 128, 600 gives 192 which becomes 170, and 300 gives 96 which becomes 110.
        int listWidth = (int) MathUtil.clamp(contentWidth * 0.32, 110.0, 170.0);
        int panelX = contentX + listWidth + 12;
        // The panel gets the remaining width after a 12px gap, but never less than 120, even if
        // that overflows the content area.
        int panelAvailableWidth = Math.max(120, contentWidth - listWidth - 12);
        // Starts as the bottom of the content area when contentHeight is at least 80. It is
        // replaced below by the Reset All bottom once the panels are built.
        int listBottom = contentY + 20 + Math.max(60, contentHeight - 20);

        if (selectedId != null) {
            ItemProfileEntry entry = IdealViewModelApi.getOrDefault(selectedId);
            // Taken on every init, so the first commit after a rebuild has an undo target.
            preEditSnapshot = entry.copy();
            Config config = IdealViewModelApi.config();
            // The global transform for this side is edited in place; its changes are saved through
            // saveConfig and are not recorded as undo steps.
            Transform globalTransform = mainHand ? config.mainHandGlobalItem : config.offHandGlobalItem;

            lastLayout = TransformEditorPanel.computeLayout(panelX, contentY, panelAvailableWidth);

            int bottomY = TransformEditorPanel.build(
                    screen::addManagedWidget,
                    panelX, contentY, panelAvailableWidth,
                    entry.handSettings(mainHand), entry.itemSettings(mainHand),
                    () -> commit(entry),
                    globalTransform,
                    IdealViewModelApi::saveConfig,
                    entry.favorite, () -> {
                        // Favorite toggling skips commit, so it creates no undo entry.
                        toggleFavorite(selectedId);
                        screen.rebuildActiveTab();
                    },
                    () -> {
                        // The freeze toggles flip the flag on the live entry and then commit,
                        // which makes them undoable. The rebuild refreshes the button labels.
                        entry.handSettings(mainHand).freezeSwing = !entry.handSettings(mainHand).freezeSwing;
                        commit(entry);
                        screen.rebuildActiveTab();
                    },
                    () -> {
                        entry.handSettings(mainHand).freezeEquip = !entry.handSettings(mainHand).freezeEquip;
                        commit(entry);
                        screen.rebuildActiveTab();
                    },
                    TransformClipboard.hasContent(), () -> IdealViewModelApi.copy(selectedId),
                    () -> {
                        // Paste and reset change the entry through the API rather than commit.
                        // Clearing the snapshot stops a later commit from using the pre-paste
                        // state as its undo target.
                        IdealViewModelApi.paste(selectedId);
                        resetSnapshot();
                        screen.rebuildActiveTab();
                    },
                    () -> {
                        IdealViewModelApi.reset(selectedId);
                        resetSnapshot();
                        screen.rebuildActiveTab();
                    },
                    TransformClipboard.hasContent(), () -> IdealViewModelApi.copyGlobal(mainHand),
                    () -> {
                        // Global paste and reset leave preEditSnapshot alone, because it only
                        // tracks the per-item entry.
                        IdealViewModelApi.pasteGlobal(mainHand);
                        screen.rebuildActiveTab();
                    },
                    () -> {
                        IdealViewModelApi.resetGlobal(mainHand);
                        screen.rebuildActiveTab();
                    });

            int combinedWidth = lastLayout.combinedWidth();
            resetAllDividerX = panelX;
            // The divider sits 3px below the panels and the button 6px below, so the divider runs
            // between them.
            resetAllDividerY = bottomY + 3;
            resetAllDividerWidth = combinedWidth;

            // The button is at most 180 wide and centred under both panels. With combinedWidth 300
            // it is 180 wide at panelX + 60; with 150 it fills the full width.
            int resetAllWidth = Math.min(180, combinedWidth);
            int resetAllX = panelX + (combinedWidth - resetAllWidth) / 2;
            int resetAllY = bottomY + 6;
            int resetAllHeight = 20;
            screen.addManagedWidget(class_4185
                    .method_46430(class_2561.method_43470("Reset All"), b -> confirmResetAll(screen))
                    .method_46434(resetAllX, resetAllY, resetAllWidth, resetAllHeight)
                    .method_46431());
            contentBottomY = resetAllY + resetAllHeight;
            // The list ends level with the Reset All button, so its height follows the panel
            // rather than the screen.
            listBottom = contentBottomY;
        } else {
            // Only the X and bottom are reset. The stale divider Y and width are never drawn
            // because renderBackground checks X >= 0.
            lastLayout = null;
            resetAllDividerX = -1;
            contentBottomY = -1;
        }

        // The list is at least 60 tall, even when the content is shorter.
        int listHeight = Math.max(60, listBottom - (contentY + 20));
        // The text is read from the previous search bar before it is replaced, so the query
        // survives a rebuild.
        String searchText = searchBar == null ? "" : searchBar.method_1882();
        this.searchBar = screen.addManagedWidget(
                new SearchBar(screen.getFontRenderer(), contentX, contentY, listWidth, 16, query -> {
                    if (itemList != null) itemList.setSearchQuery(query);
                }));
        searchBar.method_1852(searchText);
        // The list is created once per tab, so its scroll and filter state persist. The
        // favorites-only default is applied only at this point.
        if (itemList == null) {
            itemList = new ItemListWidget(allItems, IdealViewModelApi::isFavorite, this::toggleFavorite, this::select);
            itemList.setFavoritesOnly(IdealViewModelApi.config().favoritesOnlyByDefault);
        }
        // Refreshed on every init so the highlighted row follows selectedId.
        itemList.setSelected(selectedId);
        itemList.setBounds(contentX, contentY + 20, listWidth, listHeight);
    }

    /** Shows a confirmation screen before resetting both hands and both globals. */
    private void confirmResetAll(IdealViewModelScreen screen) {
        class_310 mc = class_310.method_1551();
        // Opens a confirmation screen. Either answer first returns to this screen; only a
        // confirmation resets everything and rebuilds.
        mc.method_1507(new class_410(confirmed -> {
            mc.method_1507(screen);
            if (confirmed) {
                IdealViewModelApi.resetAll();
                resetSnapshot();
                screen.rebuildActiveTab();
            }
        }, class_2561.method_43470("Reset everything?"),
                class_2561.method_43470("This resets ALL items (both hands) and both global offsets back to default. This cannot be undone.")));
    }

    private String defaultSelection(IdealViewModelScreen screen) {
        // Reads the main-hand or off-hand stack. If it has no id, the first item in allItems is
        // used, or null when the list is empty.
        class_1799 held = mainHand ? screen.player().method_6047() : screen.player().method_6079();
        String id = ItemUtil.idOf(held);
        if (id != null) return id;
        return allItems.isEmpty() ? null : ItemUtil.idOf(allItems.get(0));
    }

    private void select(String id) {
        this.selectedId = id;
        // The old item's snapshot must not become the undo target of an edit on the newly selected
        // item.
        this.preEditSnapshot = null;
        // screenRef is only set in init, so a selection made before any init changes nothing else.
        if (screenRef != null) {
            screenRef.rebuildActiveTab();
        }
    }

    private void toggleFavorite(String id) {
        IdealViewModelApi.toggleFavorite(id);
    }

    private void resetSnapshot() {
        preEditSnapshot = null;
    }

    private void commit(ItemProfileEntry entry) {
        // The "before" state is the last snapshot, or a copy of the entry as it is now. The
        // snapshot then advances to "after", so edits A then B become two undo steps: original→A
        // and A→B.
        ItemProfileEntry before = preEditSnapshot != null ? preEditSnapshot : entry.copy();
        ItemProfileEntry after = entry.copy();
        preEditSnapshot = after;
        // The edit belongs to the item selected now, even if the selection changes later.
        String editedId = selectedId;
        // Both states are copies, so later changes to the live entry do not alter what undo or
        // redo writes back.
        IdealViewModelApi.undoRedo().execute(new UndoRedoManager.Edit() {
            @Override
            public void undo() {
                IdealViewModelApi.put(editedId, before);
            }

            @Override
            public void redo() {
                IdealViewModelApi.put(editedId, after);
            }
        });
    }

    @Override
    public int lastContentBottomY() {
        return contentBottomY;
    }

    @Override
    public void renderBackground(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        // Nothing is drawn until init has built the item panels.
        if (lastLayout == null) return;
        drawPanelBox(gfx, lastLayout.itemPanel(), Theme.ACCENT);
        drawPanelBox(gfx, lastLayout.globalPanel(), Theme.ACCENT);
        if (resetAllDividerX >= 0) {
            // A 1px-high red line spanning both panels.
            gfx.method_25294(resetAllDividerX, resetAllDividerY, resetAllDividerX + resetAllDividerWidth, resetAllDividerY + 1, Theme.ACCENT_RED);
        }
    }

    /**
     * Fills the bounds grown by 4px on each side, then draws a 1px accent border inside that
     * rectangle. For example, x=100 and width 50 gives 96..154.
     */
    private static void drawPanelBox(class_332 gfx, TransformEditorPanel.PanelBounds bounds, int accentColor) {
        int x0 = bounds.x() - 4;
        int y0 = bounds.y() - 4;
        int x1 = bounds.x() + bounds.width() + 4;
        int y1 = bounds.y() + bounds.height() + 4;
        gfx.method_25294(x0, y0, x1, y1, Theme.SUBPANEL_BACKGROUND);
        gfx.method_25294(x0, y0, x1, y0 + 1, accentColor);
        gfx.method_25294(x0, y1 - 1, x1, y1, accentColor);
        gfx.method_25294(x0, y0, x0 + 1, y1, accentColor);
        gfx.method_25294(x1 - 1, y0, x1, y1, accentColor);
    }

    @Override
    public void render(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        // The item list is not added through addManagedWidget, so this tab draws it and forwards
        // clicks and scrolling to it.
        if (itemList != null) itemList.render(gfx, class_310.method_1551().field_1772, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the item list consumes clicks here; every other click reports unhandled.
        if (itemList != null && itemList.mouseClicked(mouseX, mouseY, button)) return true;
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return itemList != null && itemList.mouseScrolled(mouseX, mouseY, scrollY);
    }
}
