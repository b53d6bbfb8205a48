/*
 * Keeps a flat list of header and item rows, rebuilt from allItems whenever the search text or
 * favorites-only flag changes, and draws only the rows that fall inside its bounds at the current
 * pixel scroll offset. Every row, header or item, is exactly ROW_HEIGHT tall, so render,
 * mouseClicked and mouseScrolled all convert between pixels and row indices by dividing by that
 * height. Bounds start at zero and must be set through setBounds before drawing or input do
 * anything useful. Selection and favorite changes are only reported outward through the callbacks;
 * the widget never stores favorites itself.
 */
package com.example.idealviewmodel.gui.widget;

import com.example.idealviewmodel.gui.Theme;
import com.example.idealviewmodel.util.Constants;
import com.example.idealviewmodel.util.ItemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A scrollable, filterable item list rendered directly in code (not as a vanilla widget), with category headers and a
 * favorite toggle on each item row.
 */
public class ItemListWidget {
    /**
     * Shared by header and item rows; the click and scroll arithmetic assumes no row differs from
     * it.
     */
    private static final int ROW_HEIGHT = Constants.ITEM_ROW_HEIGHT;

    /**
     * Sealed so that render can dispatch with instanceof over exactly these two row kinds.
     */
    private sealed interface Row
            permits HeaderRow, ItemRow {
    }

    private record HeaderRow(String label) implements Row {
    }

    /**
     * The id and preview stack are built once per rebuild, so drawing a frame creates no new
     * stacks.
     */
    private record ItemRow(
            class_1792 item,
            String id,
            class_1799 previewStack) implements Row {
    }

    /**
     * Order matters: a header is emitted whenever the category changes between neighbours, so a
     * category split into non-adjacent runs gets more than one header.
     */
    private final List<class_1792> allItems;
    /**
     * Queried during rebuild when favoritesOnly is on, and again for every item row drawn to
     * choose the star.
     */
    private final Predicate<String> favoriteLookup;
    /**
     * Only fired here; the rows are not rebuilt afterwards, so in favorites-only mode a row whose
     * star was cleared stays until the next rebuild.
     */
    private final Consumer<String> onToggleFavorite;
    private final Consumer<String> onSelect;

    /**
     * Replaced wholesale by rebuild, never edited in place.
     */
    private List<Row> visibleRows = new ArrayList<>();
    /**
     * Held lowercased; empty means no text filter.
     */
    private String searchQuery = "";
    private boolean favoritesOnly = false;

    private int x, y, width, height;
    /**
     * Pixels scrolled from the top of the row list; kept in range only by mouseScrolled, and reset
     * to 0 whenever the filter changes.
     */
    private int scrollOffset = 0;

    /**
     * Kept even when the current filter hides that item; null matches no row.
     */
    private String selectedId = null;

    public ItemListWidget(List<class_1792> allItems, Predicate<String> favoriteLookup, Consumer<String> onToggleFavorite,
            Consumer<String> onSelect) {
        this.allItems = allItems;
        this.favoriteLookup = favoriteLookup;
        this.onToggleFavorite = onToggleFavorite;
        this.onSelect = onSelect;
        // Rows exist before setBounds is called, so the list is ready as soon as bounds arrive.
        rebuild();
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setSearchQuery(String query) {
        // A null query is treated as empty, which shows every item.
        String lowered = query == null ? "" : query.toLowerCase(Locale.ROOT);
        // Text that is unchanged apart from case returns early, keeping the scroll position.
        if (lowered.equals(searchQuery)) return;
        this.searchQuery = lowered;
        this.scrollOffset = 0;
        rebuild();
    }

    public void setFavoritesOnly(boolean favoritesOnly) {
        // Unlike setSearchQuery this always rebuilds and rewinds the scroll, even when the flag is
        // unchanged.
        this.favoritesOnly = favoritesOnly;
        this.scrollOffset = 0;
        rebuild();
    }

    public boolean isFavoritesOnly() {
        return favoritesOnly;
    }

    public void setSelected(String id) {
        // Does not fire onSelect; only clicks do.
        this.selectedId = id;
    }

    public String getSelected() {
        return selectedId;
    }

    private void rebuild() {
        // Filter first.
        List<class_1792> filtered = new ArrayList<>();
        for (class_1792 item : allItems) {
            String id = ItemUtil.idOf(item);
            // Items without an id are dropped, since rows, favorites and selection are all keyed
            // by it.
            if (id == null) {
                continue;
            }
            if (favoritesOnly && !favoriteLookup.test(id)) {
                continue;
            }
            // The display name is only built when there is a query; an item matches if the query
            // is a substring of its lowercased id or its lowercased name.
            if (!searchQuery.isEmpty()) {
                String name = new class_1799(item).method_7964().getString().toLowerCase(Locale.ROOT);
                if (!id.toLowerCase(Locale.ROOT).contains(searchQuery) && !name.contains(searchQuery)) {
                    continue;
                }
            }
            filtered.add(item);
        }

        // Group into category rows, emitting a header on each category transition.
        List<Row> rows = new ArrayList<>();
        // Starts null so the first item always gets a header before it.
        ItemUtil.Category lastCategory = null;
        for (class_1792 item : filtered) {
            ItemUtil.Category category = ItemUtil.categoryOf(item);
            if (category != lastCategory) {
                rows.add(new HeaderRow(categoryLabel(category)));
                lastCategory = category;
            }
            rows.add(new ItemRow(item, ItemUtil.idOf(item), new class_1799(item)));
        }
        this.visibleRows = rows;
    }

    private static String categoryLabel(ItemUtil.Category category) {
        return switch (category) {
            case VANILLA_ITEMS -> "Vanilla Items";
            case VANILLA_BLOCKS -> "Vanilla Blocks";
            case MODDED -> "Modded / Resource Pack";
        };
    }

    public void render(class_332 gfx, class_327 font, int mouseX, int mouseY) {
        // Background panel.
        gfx.method_25294(x, y, x + width, y + height, Theme.SUBPANEL_BACKGROUND); // plain dark
        gfx.method_44379(x, y, x + width, y + height);

        // Example with a 20 pixel row height and scrollOffset 45: firstRow is 2 and rowY starts 5
        // pixels above y, so row 2 is partly hidden at the top.
        int firstRow = scrollOffset / ROW_HEIGHT;
        int offsetWithinFirst = -(scrollOffset % ROW_HEIGHT);
        int rowY = y + offsetWithinFirst;

        // Stops once a row would start at or below the bottom edge, so only rows overlapping the
        // panel are visited.
        for (int i = firstRow; i < visibleRows.size() && rowY < y + height; i++, rowY += ROW_HEIGHT) {
            Row row = visibleRows.get(i);
            if (rowY + ROW_HEIGHT < y) {
                continue;
            }
            if (row instanceof HeaderRow header) {
                renderHeader(gfx, font, header, rowY);
            } else if (row instanceof ItemRow itemRow) {
                renderItemRow(gfx, font, itemRow, rowY, mouseX, mouseY);
            }
        }
        gfx.method_44380();
    }

    private void renderHeader(class_332 gfx, class_327 font, HeaderRow header, int rowY) {
        gfx.method_25294(x, rowY, x + width, rowY + ROW_HEIGHT, Theme.LIST_HEADER_BACKGROUND);
        gfx.method_51439(font, class_2561.method_43470(header.label()), x + 4, rowY + 6, Theme.TEXT_MUTED, true);
    }

    private void renderItemRow(class_332 gfx, class_327 font, ItemRow row, int rowY, int mouseX, int mouseY) {
        boolean hovered = mouseX >= x
                && mouseX < x + width
                && mouseY >= rowY
                && mouseY < rowY + ROW_HEIGHT;
        // The selected highlight wins over the hover highlight.
        boolean selected = row.id().equals(selectedId);

        if (selected) {
            gfx.method_25294(x, rowY, x + width, rowY + ROW_HEIGHT, Theme.LIST_SELECTED);
        } else if (hovered) {
            gfx.method_25294(x, rowY, x + width, rowY + ROW_HEIGHT, Theme.LIST_HOVERED);
        }

        // Item icon.
        gfx.method_51448().pushMatrix();
        // The translation is undone by the pop, so the name and star that follow are drawn at
        // their own coordinates.
        gfx.method_51448().translate(x + 2, rowY + 2);
        gfx.method_51427(row.previewStack(), 0, 0);
        gfx.method_51448().popMatrix();

        // Display name.
        String name = row.previewStack().method_7964().getString();
        // Reserves 40 pixels: the name starts at x + 22 after the icon, and the star sits at x +
        // width - 14.
        int maxNameWidth = width - 40;
        if (font.method_1727(name) > maxNameWidth) {
            // The name is cut to leave room for the appended "...", so the result stays within
            // maxNameWidth.
            name = font.method_27523(name, maxNameWidth - font.method_1727("...")) + "...";
        }
        gfx.method_51439(font, class_2561.method_43470(name), x + 22, rowY + 6, Theme.TEXT_PRIMARY, true);

        // Favorite star toggle on the right edge.
        boolean favorite = favoriteLookup.test(row.id());
        String star = favorite ? "★" : "☆";
        int starX = x + width - 14;
        gfx.method_51439(font, class_2561.method_43470(star), starX, rowY + 6, favorite ? Theme.STAR_ACTIVE : Theme.STAR_INACTIVE, true);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks outside the bounds return false so other widgets can take them; any click inside
        // is consumed, even on a header or empty space.
        if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) {
            return false;
        }
        int relativeY = (int) (mouseY - y) + scrollOffset;
        // Same mapping as render: with a 20 pixel row height, scrollOffset 45 and a click 10
        // pixels below y, relativeY is 55 and index 2.
        int index = relativeY / ROW_HEIGHT;
        if (index < 0 || index >= visibleRows.size()) {
            return true;
        }
        Row row = visibleRows.get(index);
        if (row instanceof ItemRow itemRow) {
            // The hit zone starts 2 pixels left of where the star is drawn; a star click toggles
            // the favorite without changing the selection.
            boolean starClicked = mouseX >= x + width - 16;
            if (starClicked) {
                onToggleFavorite.accept(itemRow.id());
            } else {
                selectedId = itemRow.id();
                onSelect.accept(itemRow.id());
            }
        }
        return true;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) {
            return false;
        }
        int totalHeight = visibleRows.size() * ROW_HEIGHT;
        // Example: 30 rows of 20 pixels in a 200 pixel panel give maxScroll 400; a list shorter
        // than the panel gives 0.
        int maxScroll = Math.max(0, totalHeight - height);
        // Positive scrollY scrolls up; one unit moves two rows, and the cast truncates fractional
        // steps toward zero.
        scrollOffset -= (int) (scrollY * ROW_HEIGHT * 2);
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset));
        return true;
    }
}
