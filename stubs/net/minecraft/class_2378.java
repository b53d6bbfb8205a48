// Stand-in for Minecraft's Registry: ids to entries, in registration order.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    T register(String id, T entry) {
        class_2960 key = class_2960.method_12829(id);
        byId.put(key, entry);
        ids.put(entry, key);
        return entry;
    }

    /** The id of a registered entry, or null. */
    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    public int method_10204() {
        return byId.size();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
