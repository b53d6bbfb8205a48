// Stand-in for Minecraft's ItemTags: the swords tag, as a set of items.
package net.minecraft;

import java.util.Set;

public final class class_3489 {
    /**
     * Three swords, not all.
     */
    public static final Set<class_1792> field_42611 = Set.of(
            item("minecraft:wooden_sword"), item("minecraft:iron_sword"), item("minecraft:diamond_sword"));

    private static class_1792 item(String id) {
        return class_7923.field_41178.method_17966(class_2960.method_12829(id)).orElseThrow();
    }

    private class_3489() {}
}
