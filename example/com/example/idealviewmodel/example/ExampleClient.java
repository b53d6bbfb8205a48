// Stand-in for the Minecraft game client: loads the mod the way Fabric does, then turns typed lines into chat
// commands, key presses, mouse clicks, typing and frames, and prints what the game would show.
package com.example.idealviewmodel.example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7923;

public final class ExampleClient {
    private final PrintStream out;
    private final class_310 client = class_310.method_1551();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source;

    /** Sets up the player and window, then starts the mod from its client entrypoint in fabric.mod.json. */
    public ExampleClient(PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        client.field_1724 = new class_746();
        client.field_1724.method_6122(class_1268.field_5808, new class_1799(item("minecraft:diamond_sword").orElseThrow()));
        client.windowWidth = 854;
        client.windowHeight = 480;
        source = new FabricClientCommandSource() {
            @Override
            public class_746 getPlayer() {
                return client.field_1724;
            }

            @Override
            public void sendFeedback(class_2561 message) {
                out.println(message.getString());
            }

            @Override
            public void sendError(class_2561 message) {
                out.println("error: " + message.getString());
            }
        };

        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                ExampleClient.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
    }

    public static void main(String[] args) throws Exception {
        ExampleClient game = new ExampleClient(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            game.handle(line);
        }
    }

    /** Runs one line of input; see the README for what each line does. */
    public void handle(String input) {
        class_437 screenBefore = client.field_1755;
        String line = input.trim();
        String[] words = line.split(" +");
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), source);
            } else if (words[0].equals("tab")) {
                String partial = input.stripLeading().substring(4).replaceFirst("^/", "");
                out.println(String.join(" ", dispatcher.getCompletionSuggestions(partial, source)));
            } else if (words[0].equals("hold") && words.length == 3) {
                hold(words[1].equals("off") ? class_1268.field_5810 : class_1268.field_5808, words[2]);
            } else if (words[0].equals("key") && words.length >= 2) {
                int key = Integer.parseInt(words[1]);
                if (client.field_1755 != null) {
                    client.field_1755.method_25404(new class_11908(key, 0, line.endsWith(" ctrl") ? 2 : 0));
                } else {
                    class_304.method_1420(key);
                }
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            } else if (words[0].equals("attack")) {
                AttackEntityCallback.EVENT.invoker().interact(client.field_1724, null, class_1268.field_5808, null, null);
                AttackBlockCallback.EVENT.invoker().interact(client.field_1724, null, class_1268.field_5808, null, null);
                out.println("attacked with the main hand");
            } else if (client.field_1755 == null && words[0].matches("click|scroll|type|frame")) {
                out.println("no screen is open");
            } else if (words[0].equals("click") && words.length == 3) {
                client.field_1755.method_25402(new class_11909(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0), false);
            } else if (words[0].equals("scroll") && words.length == 4) {
                client.field_1755.method_25401(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0, Double.parseDouble(words[3]));
            } else if (words[0].equals("type")) {
                for (char c : line.substring(Math.min(line.length(), 5)).toCharArray()) {
                    client.field_1755.method_25400(c);
                }
            } else if (words[0].equals("frame")) {
                class_332 gfx = new class_332();
                client.field_1755.method_25394(gfx, -1, -1, 0f);
                gfx.drawn.forEach(out::println);
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                out.println("unknown input: " + line);
            }
        } catch (CommandSyntaxException e) {
            out.println("error: " + e.getMessage());
        } catch (NumberFormatException e) {
            out.println("not a number: " + e.getMessage());
        }
        if (client.field_1755 != screenBefore) {
            out.println("screen: " + (client.field_1755 == null ? "closed" : client.field_1755.method_25440().getString()));
        }
    }

    private void hold(class_1268 hand, String id) {
        Optional<class_1799> stack = id.equals("empty") ? Optional.of(class_1799.field_8037) : item(id).map(class_1799::new);
        if (stack.isEmpty()) {
            out.println("unknown item: " + id);
            return;
        }
        client.field_1724.method_6122(hand, stack.get());
        out.println((hand == class_1268.field_5808 ? "main" : "off") + " hand: " + id);
    }

    private static Optional<class_1792> item(String id) {
        class_2960 key = class_2960.method_12829(id);
        return key == null ? Optional.empty() : class_7923.field_41178.method_17966(key);
    }
}
