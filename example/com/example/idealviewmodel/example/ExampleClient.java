// Stand-in for the Minecraft game client: loads the mod the way Fabric does, then turns typed lines into chat
// commands, key presses, mouse clicks, typing and frames, and prints what the game would show.
package com.example.idealviewmodel.example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.launch.GameMixinService;
import net.minecraft.class_11659;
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
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.joml.AxisAngle4f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Holds one client with a player, a command dispatcher the mod fills and a hand renderer woven by
 * the mod's mixins. The constructor has to finish before handle runs, because handle uses the
 * registered commands and the player set up there. Every handle call reads and changes the same
 * client fields, above all the open screen in field_1755.
 */
public final class ExampleClient {
    private final PrintStream out;
    private final class_310 client = class_310.method_1551();
    /**
     * The mod's command listeners register into this when the constructor ends; lines starting
     * with "/" run against it, and "tab" lines ask it for suggestions.
     */
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    /**
     * Routes command feedback to out unchanged and errors with an "error: " prefix, which is the
     * exact text command tests compare, such as "error: [IdealViewModel] No item held".
     */
    private final FabricClientCommandSource source;
    /** The game's first-person hand renderer, loaded woven by the mod's mixins. */
    private final Object handRenderer;
    /**
     * Looked up on the class loaded through the mixin service, not on a class this file compiles
     * against, so each call runs the woven code; the ten parameter types must match exactly or
     * getMethod throws.
     */
    private final Method drawHand;

    /**
     * Sets up the player and window, applies the mixin configs named in fabric.mod.json, then starts the mod from its
     * client entrypoint there.
     */
    public ExampleClient(PrintStream out) throws ReflectiveOperationException, IOException {
        this.out = out;
        // The player exists before the mod starts and holds a diamond sword in field_5808, the
        // hand printed as "main"; GUI and command tests expect that sword to be the selected item.
        client.field_1724 = new class_746();
        client.field_1724.method_6122(class_1268.field_5808, new class_1799(item("minecraft:diamond_sword").orElseThrow()));
        // Screens lay out inside this window size, so fixed test click positions such as "click 30
        // 50" or x 190 only hit widgets at 854 by 480.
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

        JsonObject mod;
        // If the descriptor is missing, the reader gets a null stream and construction fails;
        // try-with-resources closes the reader once parsing ends.
        try (Reader descriptor = new InputStreamReader(ExampleClient.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(descriptor).getAsJsonObject();
        }
        List<String> mixins = new ArrayList<>();
        // Each entry in "mixins" must be a JSON string; getAsString throws on anything else.
        mod.getAsJsonArray("mixins").forEach(config -> mixins.add(config.getAsString()));
        // The configs are applied first and the renderer class is then loaded through the returned
        // loader, so it is the woven form that handRenderer and drawHand use.
        Class<?> renderer = GameMixinService.start(mixins).loadClass("net.minecraft.class_759");
        handRenderer = renderer.getConstructor().newInstance();
        drawHand = renderer.getMethod("method_3228", class_742.class, float.class, float.class, class_1268.class,
                float.class, class_1799.class, float.class, class_4587.class, class_11659.class, int.class);
        // Only the first "client" entrypoint is started.
        String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
        // Fires after onInitializeClient so listeners the mod registered there receive the
        // dispatcher; the second argument is null, so a listener that reads it would fail.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
    }

    /**
     * Feeds standard input to handle one line at a time until end of input.
     */
    public static void main(String[] args) throws Exception {
        ExampleClient game = new ExampleClient(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            game.handle(line);
        }
    }

    /** Runs one line of input; see the README for what each line does. */
    public void handle(String input) {
        // Kept so any screen change made by this line, whichever branch ran, is reported once at
        // the end.
        class_437 screenBefore = client.field_1755;
        String line = input.trim();
        // Splits on runs of spaces after trimming; an empty line gives one empty word, so every
        // branch test fails and the final branch prints nothing.
        String[] words = line.split(" +");
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), source);
            } else if (words[0].equals("tab")) {
                // Keeps trailing spaces, which change the suggestions: "tab /idealviewmodel hand "
                // drops the first four characters and the slash, leaving "idealviewmodel hand ",
                // which completes to "main off"; a bare "tab" leaves an empty string and lists the
                // root commands.
                String typed = input.stripLeading();
                String partial = typed.substring(Math.min(typed.length(), 4)).replaceFirst("^/", "");
                out.println(String.join(" ", dispatcher.getCompletionSuggestions(partial, source)));
            } else if (words[0].equals("hold") && words.length == 3) {
                // Only "off" selects field_5810; any other second word selects the main hand.
                hold(words[1].equals("off") ? class_1268.field_5810 : class_1268.field_5808, words[2]);
            } else if (words[0].equals("key") && words.length >= 2) {
                // Parsed before the screen check, so a bad number prints "not a number" and fires
                // no tick.
                int key = Integer.parseInt(words[1]);
                if (client.field_1755 != null) {
                    // An open screen gets the key directly, with a third value of 2 when the line
                    // ends in " ctrl" (UndoRedoTest sends "key 90 ctrl"), otherwise 0.
                    client.field_1755.method_25404(new class_11908(key, 0, line.endsWith(" ctrl") ? 2 : 0));
                } else {
                    class_304.method_1420(key);
                }
                // The end-of-tick event fires after every key line, with or without a screen, so
                // tick listeners can react to the key on the same line.
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            } else if (words[0].equals("attack")) {
                // Both callbacks get the player and main hand, with null for every other argument.
                AttackEntityCallback.EVENT.invoker().interact(client.field_1724, null, class_1268.field_5808, null, null);
                AttackBlockCallback.EVENT.invoker().interact(client.field_1724, null, class_1268.field_5808, null, null);
                out.println("attacked with the main hand");
            } else if (words[0].equals("render")) {
                // Swing and equip progress are optional and default to 0.
                render(words.length > 1 ? Float.parseFloat(words[1]) : 0f, words.length > 2 ? Float.parseFloat(words[2]) : 0f);
            } else if (client.field_1755 == null && words[0].matches("click|scroll|type|frame")) {
                out.println("no screen is open");
            } else if (words[0].equals("click") && words.length == 3) {
                client.field_1755.method_25402(new class_11909(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0), false);
            } else if (words[0].equals("scroll") && words.length == 4) {
                client.field_1755.method_25401(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0, Double.parseDouble(words[3]));
            } else if (words[0].equals("type")) {
                // Sends the text after "type " from the trimmed line one character at a time, so
                // "type Jab" types J, a, b; a bare "type" sends nothing.
                for (char c : line.substring(Math.min(line.length(), 5)).toCharArray()) {
                    client.field_1755.method_25400(c);
                }
            } else if (words[0].equals("frame")) {
                // A fresh draw target per frame, rendered with the mouse at -1,-1; each recorded
                // entry prints on its own line, and Game.clickItem parses "text x,y name" lines
                // from this output.
                class_332 gfx = new class_332();
                client.field_1755.method_25394(gfx, -1, -1, 0f);
                gfx.drawn.forEach(out::println);
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                out.println("unknown input: " + line);
            }
        } catch (CommandSyntaxException e) {
            // Only syntax and number errors are caught; any other exception leaves handle and ends
            // main.
            out.println("error: " + e.getMessage());
        } catch (NumberFormatException e) {
            out.println("not a number: " + e.getMessage());
        }
        // Compared by identity, so reopening a different screen object is reported too; the new
        // screen's method_25440 title is printed, such as "screen: Reset everything?".
        if (client.field_1755 != screenBefore) {
            out.println("screen: " + (client.field_1755 == null ? "closed" : client.field_1755.method_25440().getString()));
        }
    }

    /** One frame of first-person hands: the main hand, then the off hand, on one pose stack. */
    private void render(float swingProgress, float equipProgress) {
        // Both hands share one pose stack, so a push the renderer leaves unpopped after the main
        // hand would shift the off hand; method_22911 is checked after each hand.
        class_4587 poseStack = new class_4587();
        for (class_1268 hand : class_1268.values()) {
            // field_5808 draws method_6047's stack; every other hand draws method_6079's.
            class_1799 stack = hand == class_1268.field_5808 ? client.field_1724.method_6047() : client.field_1724.method_6079();
            try {
                // Only hand, swing, stack, equip and the pose stack change per call; the other
                // arguments, including the null and the fixed int, are the same for both hands.
                drawHand.invoke(handRenderer, client.field_1724, 1f, 0f, hand, swingProgress, stack, equipProgress, poseStack, null, 15728880);
                out.println(drawn());
            } catch (ReflectiveOperationException e) {
                // An exception thrown inside the renderer arrives wrapped in an
                // InvocationTargetException, so its cause is printed to show the real error.
                out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
            // Reported but not fatal: the loop still draws the next hand.
            if (!poseStack.method_22911()) {
                out.println("error: the pose stack was not popped back to its base");
            }
        }
    }

    /** What the hand renderer last drew with. */
    private String drawn() throws ReflectiveOperationException {
        // Reads the renderer's last arguments back through public fields; getField sees only
        // public fields, so a missing one throws NoSuchFieldException and render prints it as an
        // error line.
        Class<?> renderer = handRenderer.getClass();
        class_1799 item = (class_1799) renderer.getField("item").get(handRenderer);
        Matrix4f pose = (Matrix4f) renderer.getField("pose").get(handRenderer);
        Vector3f translation = pose.getTranslation(new Vector3f());
        // The pose matrix is split into translation, a rotation turned from a quaternion into an
        // angle and axis, and scale.
        AxisAngle4f rotation = new AxisAngle4f(pose.getUnnormalizedRotation(new Quaternionf()));
        Vector3f scale = pose.getScale(new Vector3f());
        // Locale.ROOT keeps "." as the decimal mark, and "+ 0f" turns -0.0 into 0.0 so an
        // untouched axis prints "0.000", not "-0.000"; an angle of pi/2 radians prints as "90.0
        // degrees".
        return String.format(Locale.ROOT, "%s hand %s: swing %s equip %s translation (%.3f, %.3f, %.3f) rotation %.1f degrees about (%.3f, %.3f, %.3f) scale (%.3f, %.3f, %.3f)",
                renderer.getField("hand").get(handRenderer) == class_1268.field_5808 ? "main" : "off",
                item.method_7960() ? "empty" : class_7923.field_41178.method_10221(item.method_7909()),
                renderer.getField("swingProgress").get(handRenderer), renderer.getField("equipProgress").get(handRenderer),
                translation.x + 0f, translation.y + 0f, translation.z + 0f, Math.toDegrees(rotation.angle) + 0f,
                rotation.x + 0f, rotation.y + 0f, rotation.z + 0f,
                scale.x, scale.y, scale.z);
    }

    /**
     * "empty" sets field_8037 without a registry lookup; an unknown id prints "unknown item" and
     * leaves the hand as it was.
     */
    private void hold(class_1268 hand, String id) {
        Optional<class_1799> stack = id.equals("empty") ? Optional.of(class_1799.field_8037) : item(id).map(class_1799::new);
        if (stack.isEmpty()) {
            out.println("unknown item: " + id);
            return;
        }
        client.field_1724.method_6122(hand, stack.get());
        out.println((hand == class_1268.field_5808 ? "main" : "off") + " hand: " + id);
    }

    /**
     * An id that method_12829 cannot parse gives null and so an empty result; otherwise the result
     * is whatever the field_41178 lookup returns.
     */
    private static Optional<class_1792> item(String id) {
        class_2960 key = class_2960.method_12829(id);
        return key == null ? Optional.empty() : class_7923.field_41178.method_17966(key);
    }
}
