/*
 * Functional hook that maps a stack to its stored per-item entry, with ACTIVE_PROFILE reading the
 * active profile.
 */
package com.example.idealviewmodel.api;

import com.example.idealviewmodel.profile.ItemProfileEntry;
import com.example.idealviewmodel.util.ItemUtil;

import net.minecraft.class_1799;

@FunctionalInterface
public interface ItemTransformProvider {
    /**
     * Yields null for a null stack, when method_7960 is true, when no id is found, or when the
     * item has no stored entry.
     */
    ItemTransformProvider ACTIVE_PROFILE = stack -> {
        if (stack == null || stack.method_7960()) {
            return null;
        }
        String id = ItemUtil.idOf(stack.method_7909());
        return id == null ? null : IdealViewModelApi.activeProfile().get(id);
    };

    ItemProfileEntry resolve(class_1799 stack);
}
