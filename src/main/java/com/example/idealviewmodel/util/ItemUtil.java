package com.example.idealviewmodel.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ItemUtil {
    private ItemUtil() {}

    public static final String VANILLA_NAMESPACE = "minecraft";

    /**
     * Caches the registry id string per item instance, keyed by identity,
     * to avoid repeated registry lookups and string allocation.
     */
    private static final Map<class_1792, String> ID_CACHE = new IdentityHashMap<>();

    /** Returns the registry id, or null for unregistered items. */
    public static String idOf(class_1792 item) {
        // Keyed by identity because each item is a single registered instance. A null result is
        // never cached, so an unregistered item goes to the registry on every call.
        String cached = ID_CACHE.get(item);
        if (cached != null) return cached;
        class_2960 id = class_7923.field_41178.method_10221(item);
        if (id == null) return null;
        String asString = id.toString();
        ID_CACHE.put(item, asString);
        return asString;
    }

    /** Returns the registry id of the stack's item, or null for null / empty stacks. */
    public static String idOf(class_1799 stack) {
        // Empty stacks are rejected before their item is read, so an empty stack never yields an
        // id.
        if (stack == null || stack.method_7960()) return null;
        return idOf(stack.method_7909());
    }

    public static class_1792 byId(String idString) {
        if (idString == null || idString.isEmpty()) return null;
        // A string that does not parse and a parsed id with no registered item both end up as
        // null. This method never throws for bad input.
        class_2960 id = class_2960.method_12829(idString);
        if (id == null) return null;
        return class_7923.field_41178.method_17966(id).orElse(null);
    }

    /** All registered items, sorted by registry id. */
    public static List<class_1792> allItemsSorted() {
        List<class_1792> out = new ArrayList<>(class_7923.field_41178.method_10204());
        for (class_1792 item : class_7923.field_41178) {
            if (item != null && !item.toString().isEmpty()) {
                out.add(item);
            }
        }
        // Stable order: registry id alphabetical.
        out.sort(Comparator.comparing(ItemUtil::idOf, Comparator.nullsLast(Comparator.naturalOrder())));
        return out;
    }

    /** The namespace portion of the item's registry id ("minecraft", "examplemod", etc.). */
    public static String namespaceOf(class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        // An item with no registry id is reported as "minecraft". It therefore counts as vanilla
        // and never lands in MODDED.
        return id == null ? VANILLA_NAMESPACE : id.method_12836();
    }

    public static boolean isVanilla(class_1792 item) {
        return VANILLA_NAMESPACE.equals(namespaceOf(item));
    }

    public static boolean isBlockItem(class_1792 item) {
        return item instanceof class_1747;
    }

    /**
     * Category used to group items in the UI:
     * - VANILLA_ITEMS: vanilla namespace, non-block
     * - VANILLA_BLOCKS: vanilla namespace, block-item
     * - MODDED:        any non-vanilla namespace
     */
    public enum Category { VANILLA_ITEMS, VANILLA_BLOCKS, MODDED }

    /**
     * For example, "minecraft:stone" as a block item gives VANILLA_BLOCKS, and "examplemod:wrench"
     * gives MODDED.
     */
    public static Category categoryOf(class_1792 item) {
        if (!isVanilla(item)) return Category.MODDED;
        return isBlockItem(item) ? Category.VANILLA_BLOCKS : Category.VANILLA_ITEMS;
    }
}
