/*
 * Single-slot clipboard for one ItemProfileEntry, shared by all callers. copy keeps its own copy
 * and paste returns a fresh copy each call, so pastes never hand out the stored object; copying
 * null empties the slot.
 */
package com.example.idealviewmodel.clipboard;

import com.example.idealviewmodel.profile.ItemProfileEntry;

public final class TransformClipboard {
    private static ItemProfileEntry copied;

    private TransformClipboard() {
    }

    public static void copy(ItemProfileEntry entry) {
        copied = entry == null ? null : entry.copy();
    }

    public static ItemProfileEntry paste() {
        return copied == null ? null : copied.copy();
    }

    public static boolean hasContent() {
        return copied != null;
    }

    public static void clear() {
        copied = null;
    }
}
