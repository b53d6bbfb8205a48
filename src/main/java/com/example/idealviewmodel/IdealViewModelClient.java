/*
 * Client entry point that initializes the mod API, registers client commands and keybinds, then
 * hooks attack events. Both the entity-attack and block-attack callbacks pass the attacking hand
 * to HandRenderManager.markEntityAttack and return the same fixed result value.
 */
package com.example.idealviewmodel;

import com.example.idealviewmodel.api.IdealViewModelApi;
import com.example.idealviewmodel.command.IdealViewModelCommand;
import com.example.idealviewmodel.keybind.KeybindManager;
import com.example.idealviewmodel.renderer.HandRenderManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;

public class IdealViewModelClient implements ClientModInitializer {

    /**
     * Shared static flag that starts true; nothing in this class reads or changes it.
     */
    public static boolean editingMainHand = true;

    @Override
    public void onInitializeClient() {
        // Runs first, before commands, keybinds and attack hooks are registered.
        IdealViewModelApi.initialize();

        ClientCommandRegistrationCallback.EVENT.register(IdealViewModelCommand::register);

        KeybindManager.register();

        AttackEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            HandRenderManager.markEntityAttack(hand);
            return class_1269.field_5811;
        });

        AttackBlockCallback.EVENT.register((player, level, hand, pos, direction) -> {
            // Block attacks reuse the entity-attack marker, so the renderer gets the same signal
            // for either kind of hit.
            HandRenderManager.markEntityAttack(hand);
            return class_1269.field_5811;
        });

        System.out.println("[IdealViewModel] loaded");
    }
}
