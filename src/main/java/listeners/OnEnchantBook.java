package listeners;

import SelneNo.Click2Enchant;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

import utils.EnchantmentUtil;

/**
 * Marks books enchanted at an enchanting table as click-to-enchant books and writes their chances
 * into the lore.
 */
public class OnEnchantBook implements Listener {

	private Click2Enchant plugin;

	public OnEnchantBook(Click2Enchant passedPlugin) {
		super();
		this.plugin = passedPlugin;
	}

	@EventHandler
	public void onEnchantItem(EnchantItemEvent e) {
		// The table turns the book into an enchanted book after this event, which is why
		// addBookLore writes the lore on a later tick.
		if (e.getItem().getType() == Material.BOOK && plugin.getConfigClass().isUseRegularBooks()) {
			EnchantmentUtil.addBookLore(plugin, e.getItem());
		}
	}
}
