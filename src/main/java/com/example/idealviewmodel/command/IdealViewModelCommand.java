/*
 * Registers the client-side idealviewmodel command, which edits the held item's entry in the
 * active profile. Two pieces of state pick what is edited: IdealViewModelClient.editingMainHand
 * picks the hand and the local editingItem flag picks the hand mesh or item mesh. Each editing
 * subcommand resolves the held item's id, fetches its entry with getOrDefault and changes the
 * chosen settings in place. It then stores the entry through IdealViewModelApi.put. Handlers
 * return 1 on success and 0, with an error message, when the chosen hand holds no item with an id.
 */
package com.example.idealviewmodel.command;

import com.example.idealviewmodel.IdealViewModelClient;
import com.example.idealviewmodel.api.IdealViewModelApi;
import com.example.idealviewmodel.profile.ItemProfileEntry;
import com.example.idealviewmodel.util.ItemUtil;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

public final class IdealViewModelCommand {
    /**
     * Static, so the choice holds for every later command until target changes it. It is never
     * saved to disk.
     */
    private static boolean editingItem = true; // true = item mesh, false = hand mesh

    private IdealViewModelCommand() {}

    public static void register(
            com.mojang.brigadier.CommandDispatcher<FabricClientCommandSource> dispatcher,
            class_7157 ctx) {

        // Each argument node is nested in the one before it, and only the last carries executes.
        // So "pos 1 2 3" runs setPos, while "pos 1 2" stops at a node with no executes and
        // Brigadier rejects it as incomplete. The hand and target suggestions are only hints; any
        // single word parses.
        dispatcher.register(
            ClientCommandManager.literal("idealviewmodel")

                // === client-only toggles ===

                .then(ClientCommandManager.literal("hand")
                    .then(ClientCommandManager.argument("which", StringArgumentType.word())
                        .suggests((c, b) -> { b.suggest("main"); b.suggest("off"); return b.buildFuture(); })
                        .executes(IdealViewModelCommand::setHand)))

                .then(ClientCommandManager.literal("target")
                    .then(ClientCommandManager.argument("which", StringArgumentType.word())
                        .suggests((c, b) -> { b.suggest("hand"); b.suggest("item"); return b.buildFuture(); })
                        .executes(IdealViewModelCommand::setTarget)))

                // === item profile settings ===

                .then(ClientCommandManager.literal("pos")
                    .then(ClientCommandManager.argument("x", FloatArgumentType.floatArg())
                        .then(ClientCommandManager.argument("y", FloatArgumentType.floatArg())
                            .then(ClientCommandManager.argument("z", FloatArgumentType.floatArg())
                                .executes(IdealViewModelCommand::setPos)))))

                .then(ClientCommandManager.literal("rot")
                    .then(ClientCommandManager.argument("x", FloatArgumentType.floatArg())
                        .then(ClientCommandManager.argument("y", FloatArgumentType.floatArg())
                            .then(ClientCommandManager.argument("z", FloatArgumentType.floatArg())
                                .executes(IdealViewModelCommand::setRot)))))

                .then(ClientCommandManager.literal("scale")
                    .then(ClientCommandManager.argument("value", FloatArgumentType.floatArg())
                        .executes(IdealViewModelCommand::setScale)))

                .then(ClientCommandManager.literal("freezeswing")
                    .then(ClientCommandManager.argument("value", BoolArgumentType.bool())
                        .executes(IdealViewModelCommand::setFreezeSwing)))

                .then(ClientCommandManager.literal("freezeequip")
                    .then(ClientCommandManager.argument("value", BoolArgumentType.bool())
                        .executes(IdealViewModelCommand::setFreezeEquip)))

                // === actions ===

                .then(ClientCommandManager.literal("favorite")
                    .executes(IdealViewModelCommand::toggleFavorite))

                .then(ClientCommandManager.literal("reset")
                    .executes(IdealViewModelCommand::reset))

                .then(ClientCommandManager.literal("show")
                    .executes(IdealViewModelCommand::show))
        );
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private static String heldItemId(FabricClientCommandSource src) {
        // Reads the stack from the hand chosen by editingMainHand: method_6047 for the main hand,
        // method_6079 for the off hand. A null id from ItemUtil.idOf is what makes every handler
        // report "No item held".
        class_1657 p = src.getPlayer();
        class_1799 stack = IdealViewModelClient.editingMainHand
                ? p.method_6047() : p.method_6079();
        return ItemUtil.idOf(stack);
    }

    private static com.example.idealviewmodel.config.Transform activeTransform(
            ItemProfileEntry entry) {

        // Returns the Transform object held inside the entry, so callers' field writes change the
        // entry itself and persist then stores them.
        boolean mainHand = IdealViewModelClient.editingMainHand;
        return editingItem
                ? entry.itemSettings(mainHand).transform
                : entry.handSettings(mainHand).transform;
    }

    private static void persist(String id, ItemProfileEntry entry) {
        // Routes all writes through IdealViewModelApi.put so the active profile is marked dirty
        // after each change.
        IdealViewModelApi.put(id, entry);
    }

    // ── Client-only ───────────────────────────────────────────────────────────

    private static int setHand(com.mojang.brigadier.context.CommandContext<FabricClientCommandSource> c) {
        String s = StringArgumentType.getString(c, "which");
        // Anything except "off" (in any case) selects the main hand. For example, "Off" selects
        // the off hand, while "left" or "main" select the main hand.
        IdealViewModelClient.editingMainHand = !s.equalsIgnoreCase("off");
        c.getSource().sendFeedback(class_2561.method_43470("[IdealViewModel] Editing: " + (IdealViewModelClient.editingMainHand ? "main hand" : "off hand")));
        return 1;
    }

    private static int setTarget(com.mojang.brigadier.context.CommandContext<FabricClientCommandSource> c) {
        String s = StringArgumentType.getString(c, "which");
        // Anything except "hand" (in any case) targets the item mesh, so a mistyped word falls
        // back to item.
        editingItem = !s.equalsIgnoreCase("hand");
        c.getSource().sendFeedback(class_2561.method_43470("[IdealViewModel] Target: " + (editingItem ? "item mesh" : "hand mesh")));
        return 1;
    }

    // ── Item profile settings ─────────────────────────────────────────────────

    private static int setPos(com.mojang.brigadier.context.CommandContext<FabricClientCommandSource> c) {
        // Same guard as in every handler below: without a held item's id there is no entry to
        // edit, and the command returns 0.
        String id = heldItemId(c.getSource());
        if (id == null) {
            c.getSource().sendError(class_2561.method_43470("[IdealViewModel] No item held"));
            return 0;
        }

        ItemProfileEntry entry = IdealViewModelApi.getOrDefault(id);
        // The entry may be a default one for an item never edited; writing into it and persisting
        // is what first stores it.
        com.example.idealviewmodel.config.Transform t = activeTransform(entry);

        t.posX = FloatArgumentType.getFloat(c, "x");
        t.posY = FloatArgumentType.getFloat(c, "y");
        t.posZ = FloatArgumentType.getFloat(c, "z");

        // Only the selected hand and mesh changed; the other three transforms in the entry are
        // written back unchanged.
        persist(id, entry);
        c.getSource().sendFeedback(class_2561.method_43470("[IdealViewModel] pos (" + targetLabel() + ") saved for " + id));
        return 1;
    }

    private static int setRot(com.mojang.brigadier.context.CommandContext<FabricClientCommandSource> c) {
        String id = heldItemId(c.getSource());
        if (id == null) {
            c.getSource().sendError(class_2561.method_43470("[IdealViewModel] No item held"));
            return 0;
        }

        ItemProfileEntry entry = IdealViewModelApi.getOrDefault(id);
        com.example.idealviewmodel.config.Transform t = activeTransform(entry);

        t.rotX = FloatArgumentType.getFloat(c, "x");
        t.rotY = FloatArgumentType.getFloat(c, "y");
        t.rotZ = FloatArgumentType.getFloat(c, "z");

        persist(id, entry);
        c.getSource().sendFeedback(class_2561.method_43470("[IdealViewModel] rot (" + targetLabel() + ") saved for " + id));
        return 1;
    }

    private static int setScale(com.mojang.brigadier.context.CommandContext<FabricClientCommandSource> c) {
        String id = heldItemId(c.getSource());
        if (id == null) {
            c.getSource().sendError(class_2561.method_43470("[IdealViewModel] No item held"));
            return 0;
        }

        ItemProfileEntry entry = IdealViewModelApi.getOrDefault(id);
        float value = FloatArgumentType.getFloat(c, "value");
        com.example.idealviewmodel.config.Transform t = activeTransform(entry);

        // Scale is uniform. For example, "scale 1.5" sets scaleX, scaleY and scaleZ all to 1.5,
        // and no subcommand sets the axes separately.
        t.scaleX = value;
        t.scaleY = value;
        t.scaleZ = value;

        persist(id, entry);
        c.getSource().sendFeedback(class_2561.method_43470("[IdealViewModel] scale (" + targetLabel() + ") saved for " + id));
        return 1;
    }

    private static int setFreezeSwing(com.mojang.brigadier.context.CommandContext<FabricClientCommandSource> c) {
        String id = heldItemId(c.getSource());
        if (id == null) {
            c.getSource().sendError(class_2561.method_43470("[IdealViewModel] No item held"));
            return 0;
        }

        ItemProfileEntry entry = IdealViewModelApi.getOrDefault(id);
        boolean value = BoolArgumentType.getBool(c, "value");

        // Freeze flags live only in hand settings, so editingItem is ignored here; only the hand
        // chosen by editingMainHand is affected.
        com.example.idealviewmodel.config.HandSettings hand =
                entry.handSettings(IdealViewModelClient.editingMainHand);
        hand.freezeSwing = value;

        persist(id, entry);
        c.getSource().sendFeedback(class_2561.method_43470("[IdealViewModel] freezeSwing=" + value + " for " + id));
        return 1;
    }

    private static int setFreezeEquip(com.mojang.brigadier.context.CommandContext<FabricClientCommandSource> c) {
        String id = heldItemId(c.getSource());
        if (id == null) {
            c.getSource().sendError(class_2561.method_43470("[IdealViewModel] No item held"));
            return 0;
        }

        ItemProfileEntry entry = IdealViewModelApi.getOrDefault(id);
        boolean value = BoolArgumentType.getBool(c, "value");

        com.example.idealviewmodel.config.HandSettings hand =
                entry.handSettings(IdealViewModelClient.editingMainHand);
        hand.freezeEquip = value;

        persist(id, entry);
        c.getSource().sendFeedback(class_2561.method_43470("[IdealViewModel] freezeEquip=" + value + " for " + id));
        return 1;
    }

    // ── Actions ───────────────────────────────────────────────────────────────

    private static int toggleFavorite(com.mojang.brigadier.context.CommandContext<FabricClientCommandSource> c) {
        String id = heldItemId(c.getSource());
        if (id == null) {
            c.getSource().sendError(class_2561.method_43470("[IdealViewModel] No item held"));
            return 0;
        }
        // The favorite flag belongs to the whole entry, so the hand and target choices do not
        // matter here.
        IdealViewModelApi.toggleFavorite(id);
        c.getSource().sendFeedback(class_2561.method_43470("[IdealViewModel] favorite toggled for " + id));
        return 1;
    }

    private static int reset(com.mojang.brigadier.context.CommandContext<FabricClientCommandSource> c) {
        String id = heldItemId(c.getSource());
        if (id == null) {
            c.getSource().sendError(class_2561.method_43470("[IdealViewModel] No item held"));
            return 0;
        }
        // Clears both hands and both meshes of this item, not just the current selection.
        IdealViewModelApi.reset(id);
        c.getSource().sendFeedback(class_2561.method_43470("[IdealViewModel] reset for " + id));
        return 1;
    }

    private static int show(com.mojang.brigadier.context.CommandContext<FabricClientCommandSource> c) {
        String id = heldItemId(c.getSource());
        if (id == null) {
            c.getSource().sendError(class_2561.method_43470("[IdealViewModel] No item held"));
            return 0;
        }

        // Uses getOrDefault, so an item with no stored entry shows default values rather than an
        // error.
        ItemProfileEntry entry = IdealViewModelApi.getOrDefault(id);
        boolean mainHand = IdealViewModelClient.editingMainHand;
        com.example.idealviewmodel.config.HandSettings hand = entry.handSettings(mainHand);
        com.example.idealviewmodel.config.ItemSettings item = entry.itemSettings(mainHand);
        com.example.idealviewmodel.config.Transform h = hand.transform;
        com.example.idealviewmodel.config.Transform i = item.transform;

        // Shows both meshes for the current hand, whatever editingItem is. Position and scale are
        // rounded to two decimals and rotation to one, so a rotX of 12.345 prints as 12.3.
        c.getSource().sendFeedback(class_2561.method_43470(String.format(
            "[IdealViewModel] %s (%s) | hand: pos=(%.2f,%.2f,%.2f) rot=(%.1f,%.1f,%.1f) scale=(%.2f,%.2f,%.2f)",
            id, mainHand ? "main" : "off",
            h.posX, h.posY, h.posZ,
            h.rotX, h.rotY, h.rotZ,
            h.scaleX, h.scaleY, h.scaleZ)));

        c.getSource().sendFeedback(class_2561.method_43470(String.format(
            "[IdealViewModel] item: pos=(%.2f,%.2f,%.2f) rot=(%.1f,%.1f,%.1f) scale=(%.2f,%.2f,%.2f) | freezeSwing=%s freezeEquip=%s favorite=%s",
            i.posX, i.posY, i.posZ,
            i.rotX, i.rotY, i.rotZ,
            i.scaleX, i.scaleY, i.scaleZ,
            hand.freezeSwing, hand.freezeEquip, entry.favorite)));

        return 1;
    }

    private static String targetLabel() {
        // Mirrors editingItem for feedback text; setScale, setPos and setRot use it to tell which
        // mesh was saved.
        return editingItem ? "item" : "hand";
    }
}
