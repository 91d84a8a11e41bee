// Stand-in for ProtocolLib (see README).
package com.comphenix.protocol;

public class PacketType {
    public static class Play {
        public static class Server {
            public static final PacketType BLOCK_BREAK_ANIMATION = new PacketType();
        }
    }
}
