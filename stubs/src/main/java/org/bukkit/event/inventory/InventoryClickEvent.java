// Stand-in for the game server's API (Bukkit): only what this plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Player player;
    private final InventoryView view;
    private final InventoryAction action;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Player player, InventoryView view, InventoryAction action, int slot) {
        this.player = player;
        this.view = view;
        this.action = action;
        this.slot = slot;
    }

    public Player getWhoClicked() {
        return player;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public ItemStack getCursor() {
        return player.getItemOnCursor();
    }

    /**
     * Always the bottom player inventory here, whereas Bukkit gives the inventory actually
     * clicked, or null outside the window.
     */
    public Inventory getClickedInventory() {
        return view.getBottomInventory();
    }

    public ItemStack getCurrentItem() {
        return getClickedInventory().getItem(slot);
    }

    public InventoryAction getAction() {
        return action;
    }

    public int getSlot() {
        return slot;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
