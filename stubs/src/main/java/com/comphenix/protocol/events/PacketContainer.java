// Stand-in for ProtocolLib (see README).
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;

/**
 * Holds only integer and block-position fields, both empty at first; ProtocolLib's container reads
 * and writes the fields of a real packet object.
 */
public class PacketContainer {
    private final PacketType type;
    private final StructureModifier<Integer> integers;
    private final StructureModifier<BlockPosition> blockPositions;

    public PacketContainer(PacketType type) {
        this(type, new StructureModifier<>(), new StructureModifier<>());
    }

    private PacketContainer(PacketType type, StructureModifier<Integer> integers, StructureModifier<BlockPosition> blockPositions) {
        this.type = type;
        this.integers = integers;
        this.blockPositions = blockPositions;
    }

    public PacketType getType() {
        return type;
    }

    public StructureModifier<Integer> getIntegers() {
        return integers;
    }

    public StructureModifier<BlockPosition> getBlockPositionModifier() {
        return blockPositions;
    }

    public PacketContainer deepClone() {
        return new PacketContainer(type, new StructureModifier<>(integers), new StructureModifier<>(blockPositions));
    }
}
