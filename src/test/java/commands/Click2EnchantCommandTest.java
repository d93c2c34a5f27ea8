/*
 * Drives /click2enchant through console lines and checks each subcommand. give puts a marked book
 * in Steve's first free slot, and each faulty give answers with a config message. reload makes an
 * edited message take effect, and debug switches the per-click dump on and off.
 */
package commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.Test;

import SelneNo.ConsoleTest;

class Click2EnchantCommandTest extends ConsoleTest {

	@Test
	void giveHandsOutAMarkedBook() throws Exception {
		start();
		run("/click2enchant give Steve efficiency 4");
		EnchantmentStorageMeta meta = (EnchantmentStorageMeta) slot(0).getItemMeta();
		assertEquals(Map.of(Enchantment.EFFICIENCY, 4), meta.getStoredEnchants());
		assertEquals("Drop onto an item to enchant it", meta.getLore().get(0));
		// The mark plus a success line and a failure line, the same three lines a table book gets
		// in OnEnchantBookTest.
		assertEquals(3, meta.getLore().size());
	}

	@Test
	void giveAnswersItsMistakesWithTheConfigMessages() throws Exception {
		start();
		assertTrue(run("/click2enchant give Alex efficiency 4").endsWith("[Console] Player not found.\n"));
		assertTrue(run("/click2enchant give Steve nosuch 1").endsWith("[Console] Unknown enchantment.\n"));
		assertTrue(run("/click2enchant give Steve efficiency x").endsWith("[Console] The level must be a whole number.\n"));
		// Level 9 is above efficiency's maximum of 5 and passes every check in give, so this
		// message is sent from within addEnchantByName.
		assertTrue(run("/click2enchant give Steve efficiency 9")
				.endsWith("[Console] That level is higher than the enchantment allows.\n"));
		// Steve holds only click2enchant.enchant, not click2enchant.give, so his own give is
		// refused before anything else is checked.
		assertTrue(run("as Steve /click2enchant give Steve efficiency 1")
				.endsWith("[Steve] You do not have permission to do that.\n"));
		assertNull(slot(0));
		// Filling all 36 slots makes firstEmpty return -1, which give checks before building the
		// book.
		for (int slot = 0; slot < 36; slot++) {
			run("item Steve " + slot + " STICK");
		}
		assertTrue(run("/click2enchant give Steve efficiency 1").endsWith("[Console] That inventory is full.\n"));
		// Two arguments match no accepted form, so onCommand returns false and the usage is
		// printed.
		assertTrue(run("/click2enchant give Steve").contains("[Console] /click2enchant <give"));
	}

	@Test
	void reloadMakesAnEditedValueTakeEffect() throws Exception {
		start("Add_Chance_To_Lore: false", "Failure_Chance: 100");
		run("item Steve 0 DIAMOND_SWORD", "/click2enchant give Steve sharpness 2");
		// The message is changed on disk after start, so Steve sees it only because reload re-read
		// config.yml.
		writeConfig("Failure_Message: 'No luck.'");
		assertTrue(run("/click2enchant reload").contains("[Console] The config was reloaded."));
		assertTrue(run("click Steve 1 0").contains("[Steve] No luck."));
	}

	@Test
	void debugTogglesTheClickDump() throws Exception {
		start("Add_Chance_To_Lore: false", "Failure_Chance: 0");
		run("/click2enchant debug");
		// With debug on, each click sends Steve the handler's signature. The second toggle below
		// turns it off again.
		assertTrue(run("click Steve 0 1").contains("[Steve] public void onInventoryClick(InventoryClickEvent e)"));
		run("/click2enchant debug");
		assertFalse(run("click Steve 0 1").contains("onInventoryClick"));
	}
}
