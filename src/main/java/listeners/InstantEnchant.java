/*
 * Turns dropping a book onto an item in an inventory into an enchant attempt. onInventoryClick
 * filters the click and rolls a failure check. On failure it consumes the book and applies the
 * configured penalties; on success it calls enchantWithBook, which delegates to EnchantmentUtil,
 * then runs the success commands. The failure chance comes from the book's failure lore, from a
 * random value between the configured minimum and maximum, or from a fixed setting. Settings are
 * read from ConfigClass on every click, so a reload takes effect on the next click.
 */
package listeners;

import SelneNo.Click2Enchant;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import utils.EnchantmentUtil;
import utils.MiscUtil;

public class InstantEnchant implements Listener {

	private Click2Enchant plugin;

	public InstantEnchant(Click2Enchant passedPlugin) {
		super();
		this.plugin = passedPlugin;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {

		Player player = (Player) e.getWhoClicked();
		Inventory inventory = e.getView().getBottomInventory();
		ItemStack itemOnCursor = e.getCursor();
		ItemStack itemInteractedWith = e.getCurrentItem();

		// Debugging
		if (plugin.debug) {
			for (int z = 0; z < 5; z++) {
				player.sendMessage(" ");
			}
			player.sendMessage("public void onInventoryClick(InventoryClickEvent e)");
			player.sendMessage("player.getGameMode()" + player.getGameMode());
			player.sendMessage("player.getLevel()" + player.getLevel());
			player.sendMessage("e.getAction()" + e.getAction());
			player.sendMessage("inventory.getType()" + inventory.getType());
			player.sendMessage("itemOnCursor.getType()" + itemOnCursor.getType());
		}

		// Every condition must hold: the enchant permission; a swap-with-cursor action or creative
		// mode; the player's own inventory, a crafting view or creative mode; a plain or enchanted
		// book on the cursor; and EnchantmentUtil agreeing the book can go on the clicked item.
		// Otherwise the click proceeds untouched.
		if (player.hasPermission("click2enchant.enchant")
				&& (e.getAction().equals(InventoryAction.SWAP_WITH_CURSOR)
						|| player.getGameMode() == GameMode.CREATIVE)
				&& (inventory.getType().equals(InventoryType.PLAYER)
						|| e.getInventory().getType().equals(InventoryType.CRAFTING)
						|| player.getGameMode() == GameMode.CREATIVE)
				&& (itemOnCursor.getType() == Material.ENCHANTED_BOOK || itemOnCursor.getType() == Material.BOOK)
				&& EnchantmentUtil.canEnchantWithBook(plugin, itemOnCursor, itemInteractedWith)) {

			if (plugin.getConfigClass().isAddChanceToLore()) {
				int roll = MiscUtil.getRandomNumberFrom(1, 100);
				if (itemOnCursor.hasItemMeta() && itemOnCursor.getItemMeta().hasLore()) {
					List<String> lore = itemOnCursor.getItemMeta().getLore();
					int loreChance = 0;
					for (String loreLine : lore) {
						if (loreLine.contains(ChatColor.valueOf(plugin.getConfigClass().getFailureLoreColour())
								+ plugin.getConfigClass().getFailureLoreText())) {
							// Keeps the text between the first space and the first percent sign,
							// so a line reading "Failure 25%" yields "25" for parseInt.
							loreLine = loreLine.substring(loreLine.indexOf(" ") + 1, loreLine.indexOf("%"));
							loreChance = Integer.parseInt(loreLine);
							// A roll at or below the lore chance fails: with 25, rolls 1 to 25
							// fail and 26 upward succeed. With skip_lore_check set this branch
							// never fails.
							if (roll <= loreChance && !plugin.getConfigClass().isskip_lore_check()) {
								// Fail
								e.setCancelled(true);
								// Clearing the cursor consumes the book, both here on failure and
								// after a successful enchant.
								player.setItemOnCursor(null);
								if (!plugin.getConfigClass().getFailureMessage().equals("none")) {
									player.sendMessage(MiscUtil.colour(plugin.getConfigClass().getFailureMessage()));
								}

								if (plugin.getConfigClass().isDeleteItemOnFail()) {
									this.removeItemFromSlot(e.getClickedInventory(), e.getSlot());
								}

								for (String commandString : plugin.getConfigClass().getFailureCommands()) {
									this.executeCommand(commandString, player);
								}

								if (plugin.getConfigClass().isCloseInvent()) {
									player.closeInventory();
								}
							} else {
								// Success
								if (this.enchantWithBook(player, itemOnCursor, itemInteractedWith)) {
									for (String commandString : plugin.getConfigClass().getSuccessCommands()) {
										this.executeCommand(commandString, player);
									}

									e.setCancelled(true);
									player.setItemOnCursor(null);
								}
							}
							// Only the first line containing the failure lore is used, and
							// returning here skips the minimum/maximum fallback below.
							return;
						}
					}
					// No lore found
				}
				// forms the failure chance if not found the lore. Otherwise
				// it does the roll in the for loop
				int failure = MiscUtil.getRandomNumberFrom(plugin.getConfigClass().getMinimumFailureChance(),
						plugin.getConfigClass().getMaximumFailureChance());
				// Reached when chance lore is on but the book has no failure lore line; the chance
				// is drawn between the configured minimum and maximum, e.g. 10 to 40, and compared
				// with the same roll. Unlike the fixed-chance branch, creative mode does not
				// exempt the player here.
				if (roll <= failure && !plugin.getConfigClass().isskip_lore_check()) {
					// Fail
					e.setCancelled(true);
					player.setItemOnCursor(null);
					if (!plugin.getConfigClass().getFailureMessage().equals("none")) {
						player.sendMessage(MiscUtil.colour(plugin.getConfigClass().getFailureMessage()));
					}

					if (plugin.getConfigClass().isDeleteItemOnFail()) {
						this.removeItemFromSlot(e.getClickedInventory(), e.getSlot());
					}

					for (String commandString : plugin.getConfigClass().getFailureCommands()) {
						this.executeCommand(commandString, player);
					}

					if (plugin.getConfigClass().isCloseInvent()) {
						player.closeInventory();
					}
				} else {
					// Success
					if (this.enchantWithBook(player, itemOnCursor, itemInteractedWith)) {
						for (String commandString : plugin.getConfigClass().getSuccessCommands()) {
							this.executeCommand(commandString, player);
						}
						e.setCancelled(true);

						player.setItemOnCursor(null);
					}
				}

			} else {
				int randomNumber = MiscUtil.getRandomNumberFrom(1, 100);
				int failureChance = plugin.getConfigClass().getFailureChance();
				// Fixed-chance branch: players in creative mode never fail here, and nobody fails
				// when skip_lore_check is set.
				if (randomNumber <= failureChance && !plugin.getConfigClass().isskip_lore_check()
						&& !player.getGameMode().equals(GameMode.CREATIVE)) {
					// Fail
					e.setCancelled(true);
					player.setItemOnCursor(null);
					if (!plugin.getConfigClass().getFailureMessage().equals("none")) {
						player.sendMessage(MiscUtil.colour(plugin.getConfigClass().getFailureMessage()));
					}

					if (plugin.getConfigClass().isDeleteItemOnFail()) {
						this.removeItemFromSlot(e.getClickedInventory(), e.getSlot());
					}

					for (String commandString : plugin.getConfigClass().getFailureCommands()) {
						this.executeCommand(commandString, player);
					}

					if (plugin.getConfigClass().isCloseInvent()) {
						player.closeInventory();
					}
				} else {
					// Success - Enchanted
					if (this.enchantWithBook(player, itemOnCursor, itemInteractedWith)) {
						// Success commands run and the click is cancelled only when
						// enchantWithBook reports an enchant; otherwise the event is left
						// uncancelled.
						for (String commandString : plugin.getConfigClass().getSuccessCommands()) {
							this.executeCommand(commandString, player);
						}

						e.setCancelled(true);
						player.setItemOnCursor(null);
					}
				}
			}
		}
	}

	/**
	 * Removes the item from the inventory in the specified slot
	 * 
	 * @param inventory
	 * @param slot
	 */
	private void removeItemFromSlot(Inventory inventory, int slot) {
		// Replaces the contents of the slot from the click event, in the clicked inventory, with
		// air.
		inventory.setItem(slot, new ItemStack(Material.AIR));
	}

	/**
	 * Enchants the item with the enchantment book (if possible due to level,
	 * chance, etc)
	 * 
	 * @param player
	 * @param itemOnCursor
	 * @param itemInteractedWith
	 * @return
	 */
	private boolean enchantWithBook(Player player, ItemStack itemOnCursor, ItemStack itemInteractedWith) {
		// lore check skipped and there are enchantments which could be checked
		if (plugin.getConfigClass().isskip_lore_check() && itemOnCursor.getItemMeta().getEnchants() != null) {
			// With skip_lore_check on, a single EnchantmentUtil call decides, and the book needs
			// no lore.
			if (EnchantmentUtil.enchantWithBook(plugin, player, itemOnCursor, itemInteractedWith)) {
				return true;
			}
		} else if (itemOnCursor.getItemMeta().hasLore()) {
			List<String> lore = itemOnCursor.getItemMeta().getLore();
			for (String loreLine : lore) {
				// tries each line carrying the drag and drop lore until one enchant succeeds
				if (loreLine.contains(plugin.getConfigClass().getDragNDropLore())) {
					if (EnchantmentUtil.enchantWithBook(plugin, player, itemOnCursor, itemInteractedWith)) {
						return true;
					}
				}
			}
			// False when no lore line contains the drag and drop text or every attempt fails; the
			// caller then leaves the click uncancelled.
			return false;
		}
		return false;
	}

	/**
	 * Executes the given command string
	 * 
	 * @param commandString
	 * @param player
	 */
	private void executeCommand(String commandString, Player player) {
		// Blank entries are skipped. Every slash is removed, not only a leading one, and each %p
		// becomes the clicking player's name, so "/say hi %p" becomes "say hi" followed by the
		// name. The command is then sent as the player or as the console, depending on
		// ExecuteAsPlayer.
		if (!commandString.equalsIgnoreCase("")) {
			commandString = commandString.replace("/", "");
			commandString = commandString.replace("%p", player.getName());
			if (plugin.getConfigClass().isExecuteAsPlayer()) {
				Bukkit.getServer().dispatchCommand(player, commandString);
			} else {
				Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), commandString);
			}
		}
	}
}
