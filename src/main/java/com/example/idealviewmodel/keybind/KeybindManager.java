package com.example.idealviewmodel.keybind;

import com.example.idealviewmodel.config.Config;
import com.example.idealviewmodel.config.ConfigManager;
import com.example.idealviewmodel.gui.IdealViewModelScreen;
import com.example.idealviewmodel.util.Constants;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

/**
 * Registers a single Ideal ViewModel keybind that opens the in-game GUI screen.
 * The key code is taken from the config.
 */
public final class KeybindManager {

    private static class_304 openGuiKey;

    private KeybindManager() {}

    /**
     * Call once during client setup. A second call would register the key again and add a second
     * tick listener.
     */
    public static void register() {
        class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60655(Constants.MOD_ID, "main"));

        Config config = ConfigManager.get();
        // The key code is read from config only here, so a later change to openGuiKeyCode leaves
        // this registration unchanged.
        openGuiKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.idealviewmodel.open_gui",
                class_3675.class_307.field_1668,
                config.openGuiKeyCode,
                category
        ));

        // openGuiKey is assigned before the listener is added, so onClientTick never sees it as
        // null.
        ClientTickEvents.END_CLIENT_TICK.register(KeybindManager::onClientTick);
    }

    private static void onClientTick(class_310 client) {
        // Repeats while method_1436 returns true. When the guard below fails, that pass opens
        // nothing.
        while (openGuiKey.method_1436()) {
            // Only open in-world and when no other screen is showing.
            if (client.field_1724 != null && client.field_1755 == null) {
                client.method_1507(new IdealViewModelScreen());
            }
        }
    }

    /** Returns the open-GUI keybind, or {@code null} before
     * {@link #register()} has run. */
    public static class_304 openGuiKeyMapping() {
        return openGuiKey;
    }
}
