// Stand-in for the Paper API (see README).
package org.bukkit.inventory.meta;

public class MapMeta extends ItemMeta {
    private int mapId;

    public int getMapId() {
        return mapId;
    }

    public void setMapId(int id) {
        mapId = id;
    }
}
