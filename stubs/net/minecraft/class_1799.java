// Stand-in for Minecraft's ItemStack: one item, no count or components.
package net.minecraft;

import java.util.Locale;
import java.util.Set;

public class class_1799 {
    /** The empty stack, as held by an empty hand. */
    public static final class_1799 field_8037 = new class_1799(null);

    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public boolean method_7960() {
        return item == null;
    }

    public class_1792 method_7909() {
        return item;
    }

    /** Hover name made from the item id, e.g. "Diamond Sword" for minecraft:diamond_sword. */
    public class_2561 method_7964() {
        // Name built from the id path here; Minecraft uses translated item names.
        class_2960 id = method_7960() ? null : class_7923.field_41178.method_10221(item);
        if (id == null) return class_2561.method_43470("Air");
        StringBuilder name = new StringBuilder();
        for (String word : id.method_12832().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }

    /** Whether the stack's item is in the tag. */
    public boolean method_31573(Set<class_1792> tag) {
        return !method_7960() && tag.contains(item);
    }
}
