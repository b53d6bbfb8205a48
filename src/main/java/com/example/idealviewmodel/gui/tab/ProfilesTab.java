/*
 * Shows one row per profile: a wide button that switches to it, then fixed-width Copy, Rename and
 * Delete buttons. Below the rows sit a name field and a Create button. Rename and Create both read
 * that single field, and a failure stores a message in feedback, which render draws in red. Every
 * action rebuilds the tab so the rows match ProfileManager again. feedback lives on the tab
 * instance and so persists across rebuilds, while nameField is replaced on each init.
 */
package com.example.idealviewmodel.gui.tab;

import com.example.idealviewmodel.api.IdealViewModelApi;
import com.example.idealviewmodel.gui.IdealViewModelScreen;
import com.example.idealviewmodel.profile.ProfileManager;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;

/**
 * Named profile management: select the active profile, create new ones, rename existing
 * ones (using the name typed into the name field), duplicate, and delete.
 */
public class ProfilesTab implements GuiTab {

    /**
     * Vertical step per row; the buttons are 16 tall, leaving a 2px gap.
     */
    private static final int ROW_HEIGHT = 18;
    private static final int BUTTON_WIDTH = 70;
    private class_342 nameField;
    private String feedback = "";

    @Override
    public String title() {
        return "Profiles";
    }

    @Override
    public void init(IdealViewModelScreen screen, int contentX, int contentY, int contentWidth, int contentHeight) {
        // The active profile's button is prefixed with "▶ ".
        List<String> profiles = ProfileManager.listProfileNamesWithActiveFirst();
        String active = ProfileManager.active().name;

        int y = contentY;
        for (String name : profiles) {
            boolean isActive = name.equals(active);
            // The name button takes whatever the three action buttons and their three 4px gaps
            // leave. For example, a width of 400 gives 400 - 222 = 178.
            int rowWidth = contentWidth - (BUTTON_WIDTH * 3 + 12);

            screen.addManagedWidget(class_4185.method_46430(class_2561.method_43470((isActive ? "▶ " : "") + name), b -> {
                        IdealViewModelApi.switchProfile(name);
                        screen.rebuildActiveTab();
                    })
                    .method_46434(contentX, y, rowWidth, ROW_HEIGHT - 2)
                    .method_46431());

            class_4185 duplicateBtn = class_4185.method_46430(class_2561.method_43470("Copy"), b -> {
                        // The copy is named after its source plus " Copy", so copying "A Copy"
                        // gives "A Copy Copy". The result of duplicate is not checked and sets no
                        // feedback.
                        String newName = name + " Copy";
                        ProfileManager.duplicate(name, newName);
                        screen.rebuildActiveTab();
                    })
                    .method_46434(contentX + rowWidth + 4, y, BUTTON_WIDTH, ROW_HEIGHT - 2)
                    .method_46431();
            screen.addManagedWidget(duplicateBtn);

            class_4185 renameBtn = class_4185.method_46430(class_2561.method_43470("Rename"), b -> {
                        // Every row's Rename reads the same field, so the typed name goes to
                        // whichever row was clicked. Blank input is ignored, and the name is
                        // trimmed.
                        if (nameField == null || nameField.method_1882().isBlank()) return;
                        boolean ok = ProfileManager.rename(name, nameField.method_1882().trim());
                        feedback = ok ? "" : "Rename failed (name taken or invalid)";
                        screen.rebuildActiveTab();
                    })
                    .method_46434(contentX + rowWidth + 4 + BUTTON_WIDTH + 4, y, BUTTON_WIDTH, ROW_HEIGHT - 2)
                    .method_46431();
            screen.addManagedWidget(renameBtn);

            class_4185 deleteBtn = class_4185.method_46430(class_2561.method_43470("Delete"), b -> {
                        boolean ok = ProfileManager.delete(name);
                        feedback = ok ? "" : "Can't delete the only profile";
                        screen.rebuildActiveTab();
                    })
                    .method_46434(contentX + rowWidth + 4 + (BUTTON_WIDTH + 4) * 2, y, BUTTON_WIDTH, ROW_HEIGHT - 2)
                    .method_46431();
            // Delete is disabled when only one profile exists; a false result from delete is still
            // reported in feedback.
            deleteBtn.field_22763 = profiles.size() > 1;
            screen.addManagedWidget(deleteBtn);

            y += ROW_HEIGHT;
        }

        // A 10px gap separates the profile rows from the create controls.
        y += 10;
        nameField = screen.addManagedWidget(
                new class_342(screen.getFontRenderer(), contentX, y, 200, ROW_HEIGHT, class_2561.method_43470("New profile name")));
        nameField.method_47404(class_2561.method_43470("New profile name..."));
        // Typed names are capped at 64 characters.
        nameField.method_1880(64);

        screen.addManagedWidget(class_4185.method_46430(class_2561.method_43470("Create"), b -> {
                    // Blank input is ignored without any feedback.
                    if (nameField.method_1882().isBlank()) return;
                    boolean ok = ProfileManager.create(nameField.method_1882().trim());
                    feedback = ok ? "" : "Create failed (name taken or invalid)";
                    screen.rebuildActiveTab();
                })
                .method_46434(contentX + 206, y, 80, 16)
                .method_46431());
    }

    @Override
    public void render(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        if (!feedback.isEmpty()) {
            // Drawn at a fixed 10,10 in red with a shadow, independent of the content origin.
            gfx.method_51439(class_310.method_1551().field_1772, class_2561.method_43470(feedback), 10, 10, 0xFF5555, true);
        }
    }
}
