package com.example.idealviewmodel.profile;

import java.util.HashMap;
import java.util.Map;

/**
 * A named collection of per-item settings. Items are keyed by Minecraft
 * item identifier (e.g. {@code minecraft:diamond_sword}).
 */
public class Profile {

    public String name;
    /**
     * RendererCache reads this same map object every frame. put keeps null and default entries
     * out, but direct writes to this public field skip that rule.
     */
    public Map<String, ItemProfileEntry> entries = new HashMap<>();

    public Profile() {
        this("Unnamed");
    }

    public Profile(String name) {
        this.name = name;
    }

    public ItemProfileEntry get(String itemId) {
        return entries.get(itemId);
    }

    /**
     * Returns the stored entry for {@code itemId}, or a fresh default one.
     * Does NOT add it to the profile — callers that want persistence must
     * call {@link #put} with the entry (or mutate a previously-stored one).
     */
    public ItemProfileEntry getOrDefault(String itemId) {
        ItemProfileEntry entry = entries.get(itemId);
        return entry != null ? entry : new ItemProfileEntry();
    }

    /**
     * Stores {@code entry} for {@code itemId}, replacing any existing
     * entry. A {@code null} or default entry removes the item instead.
     */
    public void put(String itemId, ItemProfileEntry entry) {
        // This keeps the map sparse, so an item reset to defaults simply has no entry. The
        // renderer and getOrDefault both treat that as "nothing set".
        if (entry == null || entry.isDefault()) {
            entries.remove(itemId);
            return;
        }
        entries.put(itemId, entry);
    }

    public void remove(String itemId) {
        entries.remove(itemId);
    }

    /**
     * Deep-copies entries so later edits don't touch the source profile.
     */
    public Profile copyAs(String newName) {
        Profile copy = new Profile(newName);
        for (Map.Entry<String, ItemProfileEntry> e : entries.entrySet()) {
            // A null value in entries would throw here, since copy() is called on every value.
            copy.entries.put(e.getKey(), e.getValue().copy());
        }
        return copy;
    }
}
