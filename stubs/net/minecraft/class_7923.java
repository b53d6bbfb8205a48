// Stand-in for Minecraft's BuiltInRegistries: an item registry holding a handful of vanilla items.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        for (String id : new String[] {"wooden_sword", "iron_sword", "diamond_sword", "apple", "stick", "bow"}) {
            field_41178.register("minecraft:" + id, new class_1792());
        }
        for (String id : new String[] {"stone", "oak_planks"}) {
            field_41178.register("minecraft:" + id, new class_1747());
        }
    }

    private class_7923() {}
}
