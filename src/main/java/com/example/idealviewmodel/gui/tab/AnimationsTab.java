/*
 * Builds the animations tab: for each hand, a button that cycles the preset plus strength and
 * speed sliders; then one row per stored clip with select and delete buttons; then a name field
 * with a create button. Slider moves only update the shared Config and save, while preset, select,
 * delete and create actions also trigger a full screen rebuild. Both sliders are inactive while
 * the preset is NONE. Two help lines are drawn at fixed positions.
 */
package com.example.idealviewmodel.gui.tab;

import com.example.idealviewmodel.animation.AnimationClip;
import com.example.idealviewmodel.animation.AnimationManager;
import com.example.idealviewmodel.animation.AnimationPreset;
import com.example.idealviewmodel.animation.AnimationSettings;
import com.example.idealviewmodel.api.IdealViewModelApi;
import com.example.idealviewmodel.config.Config;
import com.example.idealviewmodel.gui.IdealViewModelScreen;
import com.example.idealviewmodel.gui.widget.LabeledSlider;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;

public class AnimationsTab implements GuiTab {
    private static final int ROW_HEIGHT = 18;

    /**
     * Replaced on every init; the create button's lambda reads this field, so it always sees the
     * current text box.
     */
    private class_342 nameField;
    /**
     * Kept across rebuilds because this tab object outlives its widgets; null means no clip is
     * selected.
     */
    private String selectedClip;

    @Override
    public String title() {
        return "Animations";
    }

    @Override
    public void init(IdealViewModelScreen screen, int contentX, int contentY, int contentWidth, int contentHeight) {
        int y = contentY;
        Config config = IdealViewModelApi.config();

        y = buildHandAnimationSection(screen, contentX, y, "Main Hand", config.mainHandAnimation);
        y += 6;
        y = buildHandAnimationSection(screen, contentX, y, "Off Hand", config.offHandAnimation);

        y += 14;

        List<AnimationClip> clips = AnimationManager.list();
        for (AnimationClip clip : clips) {
            // Calling equals on clip.name means a null selectedClip simply marks no row.
            boolean selected = clip.name.equals(selectedClip);
            class_4185 selectButton = class_4185.method_46430(
                    class_2561.method_43470((selected ? "▶ " : "") + clip.name + " (" + clip.keyframes.size() + " keyframes)"),
                    button -> {
                        selectedClip = clip.name;
                        screen.rebuildActiveTab();
                    }
            ).method_46434(contentX, y, 260, ROW_HEIGHT - 2).method_46431();
            screen.addManagedWidget(selectButton);

            class_4185 deleteButton = class_4185.method_46430(class_2561.method_43470("Delete"), button -> {
                AnimationManager.delete(clip.name);
                // The selection is cleared only when the deleted clip was the selected one.
                if (clip.name.equals(selectedClip)) {
                    selectedClip = null;
                }
                screen.rebuildActiveTab();
            }).method_46434(contentX + 264, y, 60, ROW_HEIGHT - 2).method_46431();
            screen.addManagedWidget(deleteButton);

            y += ROW_HEIGHT;
        }

        y += 10;
        nameField = screen.addManagedWidget(new class_342(screen.getFontRenderer(), contentX, y, 200, ROW_HEIGHT, class_2561.method_43470("New clip name")));
        nameField.method_47404(class_2561.method_43470("New clip name..."));
        // Limits input to 64 characters.
        nameField.method_1880(64);

        class_4185 createButton = class_4185.method_46430(class_2561.method_43470("Create clip"), button -> {
            // Blank or whitespace-only names are ignored; other names are trimmed, so "  walk "
            // creates "walk".
            if (!nameField.method_1882().isBlank()) {
                AnimationManager.create(nameField.method_1882().trim());
                // The rebuild also replaces the text field with a new, empty one for the next
                // entry.
                screen.rebuildActiveTab();
            }
        }).method_46434(contentX + 206, y, 100, ROW_HEIGHT - 2).method_46431();
        screen.addManagedWidget(createButton);
    }

    private int buildHandAnimationSection(IdealViewModelScreen screen, int x, int y, String handLabel, AnimationSettings settings) {
        class_4185 presetButton = class_4185.method_46430(
                class_2561.method_43470(handLabel + " — " + presetLabel(settings.preset)),
                button -> {
                    settings.preset = nextPreset(settings.preset);
                    // Saves at once, then rebuilds so the button label and both sliders' active
                    // state match the new preset.
                    IdealViewModelApi.saveConfig();
                    screen.rebuildActiveTab();
                }
        ).method_46434(x, y, 260, ROW_HEIGHT).method_46431();
        screen.addManagedWidget(presetButton);
        y += ROW_HEIGHT + 2;

        // With NONE the sliders stay visible but inactive, and their stored values are kept for
        // when a preset is chosen again.
        boolean enabled = settings.preset != AnimationPreset.NONE;

        // Range 0 to 1, formatted with two decimals in the US locale, so the decimal separator is
        // always a dot.
        LabeledSlider amplitudeSlider = new LabeledSlider(x, y, 260, ROW_HEIGHT, "Strength", 0.0, 1.0, settings.amplitude,
                value -> String.format(Locale.US, "%.2f", value),
                value -> {
                    settings.amplitude = value.floatValue();
                    IdealViewModelApi.saveConfig();
                });
        amplitudeSlider.field_22763 = enabled;
        screen.addManagedWidget(amplitudeSlider);
        y += ROW_HEIGHT + 2;

        // Speed runs from 0.1 to 3.0 and uses the same two-decimal format.
        LabeledSlider speedSlider = new LabeledSlider(x, y, 260, ROW_HEIGHT, "Speed", 0.1, 3.0, settings.speed,
                value -> String.format(Locale.US, "%.2f", value),
                value -> {
                    settings.speed = value.floatValue();
                    IdealViewModelApi.saveConfig();
                });
        speedSlider.field_22763 = enabled;
        screen.addManagedWidget(speedSlider);
        y += ROW_HEIGHT + 2;

        return y;
    }

    private static String presetLabel(AnimationPreset preset) {
        // A switch expression with no default, so it must name every preset and compiles only
        // while it does.
        return switch (preset) {
            case NONE -> "Off";
            case PULSE -> "Pulse";
            case EXHIBITION -> "Exhibition";
            case SIGMA -> "Sigma";
            case OLD_1_7 -> "Old 1.7";
            case RISE -> "Rise";
            case MOON -> "Moon";
            case ASTOLFO -> "Astolfo";
        };
    }

    private static AnimationPreset nextPreset(AnimationPreset current) {
        AnimationPreset[] values = AnimationPreset.values();
        // Wraps around: with the eight presets named in presetLabel, ordinal 7 goes to (7 + 1) % 8
        // = 0, which is NONE if NONE is declared first.
        return values[(current.ordinal() + 1) % values.length];
    }

    @Override
    public void render(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        class_327 font = class_310.method_1551().field_1772;
        // Drawn at fixed screen coordinates (10, 10) and (10, 22), not relative to the panel.
        gfx.method_51439(font, class_2561.method_43470("Hit animations play only during an attack swing, then settle back to rest."), 10, 10, 0xAAAAAA, true);
        gfx.method_51439(font, class_2561.method_43470("A full keyframe timeline editor is planned for a future update."), 10, 22, 0xAAAAAA, true);
    }
}
