/*
 * Checks undo and redo in two ways: through the open screen with ctrl-Z and ctrl-Y key lines, read
 * back from the active profile's sword settings, and directly on an UndoRedoManager to confirm its
 * history cap.
 */
package com.example.idealviewmodel.clipboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.idealviewmodel.Game;
import com.example.idealviewmodel.api.IdealViewModelApi;
import com.example.idealviewmodel.util.Constants;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UndoRedoTest {
    /**
     * Shared by both tests, so the screen test closes the screen when it finishes; the history
     * test does not use it.
     */
    private static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = new Game();
    }

    /**
     * With no profile entry for the sword, the position is read as 0.
     */
    private static float swordPos(char axis) {
        var entry = IdealViewModelApi.activeProfile().get("minecraft:diamond_sword");
        if (entry == null) return 0f;
        var t = entry.itemSettings(true).transform;
        return axis == 'x' ? t.posX : t.posY;
    }

    @Test
    void ctrlZAndCtrlYUndoAndRedoASliderEditAndANewEditDropsTheRedo() {
        // Opens the mod screen, where clicking Position X at 0.75 of its width sets 1 and Position
        // Y at 0.25 sets -1.
        game.run("key 344");
        game.click("Position X", 0.75);
        assertEquals(1f, swordPos('x'), 1e-4);

        // Key 90 with ctrl undoes and key 89 with ctrl redoes, as the assertions below show.
        game.run("key 90 ctrl");
        assertEquals(0f, swordPos('x'));
        assertTrue(IdealViewModelApi.undoRedo().canRedo());

        game.run("key 89 ctrl");
        assertEquals(1f, swordPos('x'), 1e-4);

        // After undoing X, a new Y edit must clear the redo stack, so the following ctrl-Y changes
        // nothing and X stays at 0.
        game.run("key 90 ctrl");
        game.click("Position Y", 0.25);
        assertFalse(IdealViewModelApi.undoRedo().canRedo());
        game.run("key 89 ctrl");
        assertEquals(0f, swordPos('x'));
        assertEquals(-1f, swordPos('y'), 1e-4);

        // Undo now reverts only the Y edit, the newest left on the history.
        game.run("key 90 ctrl");
        assertEquals(0f, swordPos('x'));
        assertEquals(0f, swordPos('y'));
        game.run("key 256");
    }

    @Test
    void historyKeepsTheNewestEditsUpToTheLimit() {
        UndoRedoManager history = new UndoRedoManager();
        int[] value = {0};
        // Runs L + 5 edits, where L is UNDO_HISTORY_LIMIT; edit i sets the value to i, and undoing
        // it sets i - 1.
        for (int i = 1; i <= Constants.UNDO_HISTORY_LIMIT + 5; i++) {
            int next = i;
            history.execute(new UndoRedoManager.Edit() {
                @Override
                public void undo() {
                    value[0] = next - 1;
                }

                @Override
                public void redo() {
                    value[0] = next;
                }
            });
        }
        // Only edits 6 to L + 5 survive the cap, so exactly L undos succeed, and the last one, of
        // edit 6, leaves the value at 5.
        int undone = 0;
        while (history.undo()) undone++;
        assertEquals(Constants.UNDO_HISTORY_LIMIT, undone);
        assertEquals(5, value[0]);
    }
}
