// Stand-in for the game server's API (Bukkit): only what this plug-in calls.
package org.bukkit.event.inventory;

public enum InventoryAction {
    SWAP_WITH_CURSOR
}
