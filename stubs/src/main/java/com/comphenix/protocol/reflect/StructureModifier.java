// Stand-in for ProtocolLib (see README).
package com.comphenix.protocol.reflect;

import java.util.HashMap;
import java.util.Map;

/** The fields of one type in a packet, by index. */
public class StructureModifier<T> {
    private final Map<Integer, T> values = new HashMap<>();

    public StructureModifier() {
    }

    public StructureModifier(StructureModifier<T> copied) {
        values.putAll(copied.values);
    }

    public StructureModifier<T> write(int index, T value) {
        values.put(index, value);
        return this;
    }

    public T read(int index) {
        return values.get(index);
    }
}
