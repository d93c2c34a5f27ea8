// Stand-in for the game server's API (Bukkit): only what this plug-in calls.
package org.bukkit;

public enum Material {
    AIR, BOOK, ENCHANTED_BOOK, DIAMOND_SWORD, DIAMOND_PICKAXE, DIAMOND_CHESTPLATE, STICK
}
