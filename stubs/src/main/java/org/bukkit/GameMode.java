// Stand-in for the game server's API (Bukkit): only what this plug-in calls.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE
}
