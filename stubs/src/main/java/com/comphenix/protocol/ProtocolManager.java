// Stand-in for ProtocolLib (see README).
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

import com.comphenix.protocol.events.PacketContainer;

public class ProtocolManager {
    private final Map<Player, List<PacketContainer>> sentPackets = new HashMap<>();

    public PacketContainer createPacket(PacketType type) {
        return new PacketContainer(type);
    }

    /** Keeps a copy of the packet as it is now, as the player's client would have received it. */
    public void sendServerPacket(Player receiver, PacketContainer packet) {
        sentPackets.computeIfAbsent(receiver, player -> new ArrayList<>()).add(packet.deepClone());
    }

    public List<PacketContainer> getSentPackets(Player receiver) {
        return sentPackets.getOrDefault(receiver, List.of());
    }
}
