/*
 * Checks the enchanting-table listener. A book enchanted with the table line turns into an
 * enchanted book whose lore holds the mark, a success line and a failure line, and the failure is
 * drawn from the configured range. With Use_Regular_Books off, the book gets no lore.
 */
package listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.Test;

import SelneNo.ConsoleTest;

class OnEnchantBookTest extends ConsoleTest {

	@Test
	void aTableBookGetsTheMarkAndItsChances() throws Exception {
		start("Minimum_Failure_Chance: 10", "Maximum_Failure_Chance: 20");
		run("item Steve 0 BOOK", "table Steve 0 sharpness:2 unbreaking:1");
		assertEquals(Material.ENCHANTED_BOOK, slot(0).getType());
		EnchantmentStorageMeta meta = (EnchantmentStorageMeta) slot(0).getItemMeta();
		assertEquals(Map.of(Enchantment.SHARPNESS, 2, Enchantment.UNBREAKING, 1), meta.getStoredEnchants());
		List<String> lore = meta.getLore();
		int failure = Integer.parseInt(lore.get(2).replaceAll("\\D", ""));
		assertTrue(failure >= 10 && failure <= 20, lore.toString());
		// Success is 100 minus failure, so a failure of 17 gives a success of 83.
		assertEquals(List.of("Drop onto an item to enchant it", "\u00a7aSuccess: " + (100 - failure) + "%",
				"\u00a7cFailure: " + failure + "%"), lore);
	}

	@Test
	void withoutRegularBooksATableBookGetsNoLore() throws Exception {
		start("Use_Regular_Books: false");
		run("item Steve 0 BOOK", "table Steve 0 sharpness:2");
		// The table still makes an enchanted book; only the lore is left out.
		assertEquals(Material.ENCHANTED_BOOK, slot(0).getType());
		assertFalse(slot(0).getItemMeta().hasLore());
	}
}
