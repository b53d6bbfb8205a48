package com.example.idealviewmodel;

import com.example.idealviewmodel.example.ExampleClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_364;

/**
 * The mod started in the example host on an empty config (under target/test-run), driven by the
 * host's input lines. One per test class: each test class runs in its own JVM.
 */
public final class Game {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final ExampleClient client;

    public Game() throws Exception {
        // Each Game starts from an empty config. Reverse order deletes children before their
        // directories, since walk lists parents first.
        if (Files.exists(Path.of("config"))) {
            try (Stream<Path> files = Files.walk(Path.of("config"))) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        // Autoflush makes each println land in output before run reads it.
        client = new ExampleClient(new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /** Runs host input lines and returns what they printed. */
    public String run(String... lines) {
        // Clearing here means run returns only this batch's output.
        output.reset();
        for (String line : lines) {
            client.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /** The {@code nth} widget (from 0) on the open screen whose message starts with {@code label}. */
    public class_339 widget(String label, int nth) {
        for (class_364 child : class_310.method_1551().field_1755.method_25396()) {
            // nth counts down only on matching widgets, so it counts matches from 0.
            if (child instanceof class_339 widget && widget.method_25369().getString().startsWith(label) && nth-- == 0) {
                return widget;
            }
        }
        // The failure message includes the current frame to show which labels exist.
        throw new AssertionError("no widget " + label + " in\n" + run("frame"));
    }

    /** Clicks the {@code nth} widget so labelled at {@code fraction} of its width (a slider's value). */
    public String click(String label, int nth, double fraction) {
        class_339 widget = widget(label, nth);
        // This keeps 4 px clear at each end. A widget at x 100 and 208 wide, at fraction 0.75, is
        // clicked at 100 + 4 + 200 * 0.75 = 254.
        double x = widget.method_46426() + 4 + (widget.method_25368() - 8) * fraction;
        return run("click " + x + " " + (widget.method_46427() + widget.method_25364() / 2));
    }

    public String click(String label, double fraction) {
        return click(label, 0, fraction);
    }

    public String click(String label) {
        return click(label, 0, 0.5);
    }

    /** Clicks an item's row in the open item list, on its name or on its favorite star. */
    public String clickItem(String name, boolean star) {
        for (String line : run("frame").split("\n")) {
            // The first row whose text ends with " " + name wins, so "Sword" would match "Iron
            // Sword".
            if (line.startsWith("text ") && line.endsWith(" " + name)) {
                String[] at = line.split(" ")[1].split(",");
                // x 190 is the star column; otherwise the click lands 2 px into the name.
                return run("click " + (star ? 190 : Integer.parseInt(at[0]) + 2) + " " + at[1]);
            }
        }
        throw new AssertionError("no item " + name + " in\n" + run("frame"));
    }

    /** A file under config/idealviewmodel/. */
    public static String file(String name) {
        try {
            return Files.readString(Path.of("config", "idealviewmodel", name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
