package com.example.idealviewmodel.clipboard;

import com.example.idealviewmodel.util.Constants;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Linear undo/redo history of {@link Edit}s, capped at
 * {@link Constants#UNDO_HISTORY_LIMIT} entries (the oldest are dropped).
 */
public final class UndoRedoManager {

    /** A reversible change; {@link #redo()} also applies it the first time. */
    public interface Edit {
        void undo();

        void redo();
    }

    private final Deque<Edit> undoStack = new ArrayDeque<>();
    private final Deque<Edit> redoStack = new ArrayDeque<>();

    /** Applies {@code edit}, records it, and drops any redo history. */
    public void execute(Edit edit) {
        edit.redo();
        undoStack.push(edit);
        if (undoStack.size() > Constants.UNDO_HISTORY_LIMIT) {
            undoStack.removeLast();
        }
        redoStack.clear();
    }

    public boolean undo() {
        if (undoStack.isEmpty()) return false;
        Edit edit = undoStack.pop();
        edit.undo();
        redoStack.push(edit);
        return true;
    }

    public boolean redo() {
        if (redoStack.isEmpty()) return false;
        Edit edit = redoStack.pop();
        edit.redo();
        undoStack.push(edit);
        return true;
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    public void clear() {
        undoStack.clear();
        redoStack.clear();
    }
}
