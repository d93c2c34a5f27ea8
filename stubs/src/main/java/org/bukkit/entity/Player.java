// Stand-in for the game server's API (Bukkit): only what this plug-in calls.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final Inventory inventory = new Inventory(InventoryType.PLAYER, 36);
    private GameMode gameMode = GameMode.SURVIVAL;
    private int level;
    private ItemStack cursor;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    /**
     * Only added permissions count, unlike Bukkit, where declared defaults can grant them too.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemOnCursor() {
        return cursor == null ? new ItemStack(Material.AIR) : cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    public void closeInventory() {
        System.out.println("[" + name + "] inventory closed");
    }

    /**
     * Does nothing here, unlike Bukkit, which resends the inventory.
     */
    public void updateInventory() {
    }
}
