package commands;

import SelneNo.Click2Enchant;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import utils.EnchantmentUtil;

/**
 * Executor of /click2enchant: give hands out click-to-enchant books, reload re-reads the config
 * and debug toggles the per-click debug output.
 */
public class Click2EnchantCommand implements CommandExecutor {

	private Click2Enchant plugin;

	public Click2EnchantCommand(Click2Enchant passedPlugin) {
		super();
		this.plugin = passedPlugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length == 0) {
			return false;
		}
		String subcommand = args[0].toLowerCase();
		// Anything else returns false, so the server shows the usage.
		if (!(args.length == 1 && (subcommand.equals("reload") || subcommand.equals("debug"))
				|| args.length == 4 && subcommand.equals("give"))) {
			return false;
		}
		if (!sender.hasPermission("click2enchant." + subcommand)) {
			sender.sendMessage(plugin.getConfigClass().getWithoutPermission());
			return true;
		}

		if (subcommand.equals("reload")) {
			plugin.getConfigClass().reload();
			sender.sendMessage("The config was reloaded.");
		} else if (subcommand.equals("debug")) {
			plugin.debug = !plugin.debug;
			sender.sendMessage("Debug output is now " + (plugin.debug ? "on." : "off."));
		} else {
			this.give(sender, args[1], args[2].toLowerCase(), args[3]);
		}
		return true;
	}

	/**
	 * Gives the online player an enchanted book holding the enchantment and the book lore.
	 */
	private void give(CommandSender sender, String playerName, String enchantmentName, String levelText) {
		Player target = plugin.getServer().getPlayerExact(playerName);
		if (target == null) {
			sender.sendMessage(plugin.getConfigClass().getNotFound(plugin.getConfigClass().getPlayerPlaceholder()));
			return;
		}
		if (EnchantmentUtil.getEnchantmentType(plugin, enchantmentName).equals("Unknown")) {
			sender.sendMessage(plugin.getConfigClass().getUnknownEnchantment());
			return;
		}
		int level;
		try {
			level = Integer.parseInt(levelText);
		} catch (NumberFormatException ex) {
			sender.sendMessage(plugin.getConfigClass().getInvalidLevel());
			return;
		}
		if (target.getInventory().firstEmpty() == -1) {
			sender.sendMessage(plugin.getConfigClass().getInvFull());
			return;
		}

		// addEnchantByName has told the sender already when it gives null.
		ItemStack book = EnchantmentUtil.addEnchantByName(sender, enchantmentName, level,
				new ItemStack(Material.ENCHANTED_BOOK), plugin);
		if (book != null) {
			EnchantmentUtil.addBookLore(plugin, book);
			target.getInventory().addItem(book);
		}
	}
}
