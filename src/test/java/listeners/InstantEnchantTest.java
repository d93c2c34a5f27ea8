/*
 * Tests dropping a book from one slot onto an item in another, driven by "click Steve <from> <to>"
 * lines. The settings arrays fix the outcome: with chance lore off, a Failure_Chance of 0 or 100
 * makes every click succeed or fail. Books come from give, which adds the mark lore, or from item
 * lines, which add none, so marked and unmarked books can be compared. Each test checks the
 * sword's enchantments, the book slot and what was printed.
 */
package listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import SelneNo.ConsoleTest;

class InstantEnchantTest extends ConsoleTest {
	/**
	 * Chance lore is off, so the fixed Failure_Chance alone decides: 0 never fails and 100 always
	 * fails.
	 */
	private static final String[] NEVER_FAIL = { "Add_Chance_To_Lore: false", "Failure_Chance: 0" };
	private static final String[] ALWAYS_FAIL = { "Add_Chance_To_Lore: false", "Failure_Chance: 100" };

	/** The base settings followed by more. */
	private static String[] with(String[] base, String... more) {
		return Stream.concat(Arrays.stream(base), Arrays.stream(more)).toArray(String[]::new);
	}

	private static Map<Enchantment, Integer> swordEnchants() {
		return slot(0).getItemMeta().getEnchants();
	}

	/** A sword in slot 0 and a given book in slot 1, whose lore is replaced when lines are given. */
	private void swordAndBook(String book, String... lore) {
		// give puts the book in slot 1 because the sword already fills slot 0 and firstEmpty takes
		// the lowest free slot.
		run("item Steve 0 DIAMOND_SWORD", "/click2enchant give Steve " + book);
		if (lore.length > 0) {
			ItemMeta meta = slot(1).getItemMeta();
			// Replacing the lore lets a test write the failure line itself, or leave it out.
			meta.setLore(List.of(lore));
			slot(1).setItemMeta(meta);
		}
	}

	@Test
	void aMarkedBookEnchantsTheItemAndRunsTheSuccessCommands() throws Exception {
		start(with(NEVER_FAIL, "Success_Commands: ['/say %p enchanted']"));
		swordAndBook("sharpness 2");
		// %p in a success command becomes the player's name, and by default the console issues it.
		assertTrue(run("click Steve 1 0").contains("Console issued server command: /say Steve enchanted"));
		assertEquals(Map.of(Enchantment.SHARPNESS, 2), swordEnchants());
		assertNull(slot(1));

		// After the reload, ExecuteAsPlayer makes Steve issue the same command. The new book lands
		// in slot 1, which the used book left empty.
		writeConfig("ExecuteAsPlayer: true");
		run("/click2enchant reload", "/click2enchant give Steve unbreaking 1");
		assertTrue(run("click Steve 1 0").contains("Steve issued server command: /say Steve enchanted"));
	}

	@Test
	void aFailureUsesUpTheBookDeletesTheItemAndClosesTheInventory() throws Exception {
		start(with(ALWAYS_FAIL, "Delete_Item_On_Fail: true", "Close_Invent_On_Fail: true"));
		swordAndBook("sharpness 2");
		String printed = run("click Steve 1 0");
		assertTrue(printed.contains("[Steve] \u00a7cThe enchantment failed and the book is lost."));
		assertTrue(printed.contains("Console issued server command: /say Steve failed to enchant an item"));
		assertTrue(printed.contains("[Steve] inventory closed"));
		// Delete_Item_On_Fail removes the sword as well as the used book.
		assertNull(slot(0));
		assertNull(slot(1));
	}

	@Test
	void noneSendsNoFailureMessageAndCreativeNeverFailsOnTheFixedChance() throws Exception {
		start(with(ALWAYS_FAIL, "Failure_Message: none", "Failure_Commands: []"));
		swordAndBook("sharpness 2");
		// With Failure_Message none, nothing at all is sent to Steve, yet the book is still used
		// up.
		assertFalse(run("click Steve 1 0").contains("[Steve]"));
		assertNull(slot(1));
		assertTrue(swordEnchants().isEmpty());

		// In creative mode, the same fixed chance of 100 no longer makes the click fail.
		run("gamemode Steve CREATIVE", "/click2enchant give Steve sharpness 2", "click Steve 1 0");
		assertEquals(Map.of(Enchantment.SHARPNESS, 2), swordEnchants());
	}

	@Test
	void withChanceLoreTheBookLoreDecidesElseTheRange() throws Exception {
		// A range of 100 to 100 always draws 100, so the success on the 0% book shows that its
		// lore line wins over the range.
		start("Add_Chance_To_Lore: true", "Minimum_Failure_Chance: 100", "Maximum_Failure_Chance: 100");
		swordAndBook("sharpness 1", "Drop onto an item to enchant it", "\u00a7cFailure: 0%");
		run("click Steve 1 0");
		assertEquals(Map.of(Enchantment.SHARPNESS, 1), swordEnchants());

		swordAndBook("sharpness 1", "Drop onto an item to enchant it", "\u00a7cFailure: 100%");
		assertTrue(run("click Steve 1 0").contains("The enchantment failed"));
		assertTrue(swordEnchants().isEmpty());

		// Without a failure line, the range of 100 applies, the click fails and the book is still
		// used up.
		swordAndBook("sharpness 1", "Drop onto an item to enchant it");
		assertTrue(run("click Steve 1 0").contains("The enchantment failed"));
		assertNull(slot(1));
	}

	@Test
	void anUnmarkedBookOnlyWorksWithSkipLoreCheck() throws Exception {
		start(NEVER_FAIL);
		// The unmarked book is ignored and the click acts as a plain swap, so the book ends up in
		// slot 0.
		click("", "sharpness:2");
		assertEquals(Material.ENCHANTED_BOOK, slot(0).getType());

		start(with(NEVER_FAIL, "skip_lore_check: true"));
		click("", "sharpness:2");
		assertEquals(Map.of(Enchantment.SHARPNESS, 2), swordEnchants());
	}

	@Test
	void costsAreChargedAndTooFewLevelsAreRefused() throws Exception {
		start(NEVER_FAIL);
		// click2enchant.costs makes enchanting cost levels. Steve starts with 4.
		run("perm Steve click2enchant.costs", "level Steve 4");
		swordAndBook("unbreaking 1");
		run("click Steve 1 0");
		assertEquals(Map.of(Enchantment.UNBREAKING, 1), swordEnchants());
		// Unbreaking 1 cost 3 levels: 4 - 3 leaves 1, too few for the second book below.
		assertEquals(1, steve().getLevel());

		swordAndBook("unbreaking 1");
		assertTrue(run("click Steve 1 0").contains("[Steve] You need 3 levels for this enchantment."));
		// The refused book stays in slot 1 and Steve keeps his single level.
		assertTrue(slot(1).getItemMeta().getEnchants().isEmpty());
		assertEquals(1, steve().getLevel());
	}

	/** A book without lore from slot 1 dropped onto a new sword in slot 0. */
	private String click(String swordEnchants, String bookEnchants) {
		return run("item Steve 0 DIAMOND_SWORD " + swordEnchants, "item Steve 1 ENCHANTED_BOOK " + bookEnchants,
				"click Steve 1 0");
	}

	@Test
	void levelRules() throws Exception {
		start(with(NEVER_FAIL, "skip_lore_check: true"));
		// Equal levels 3 and 3 give sharpness 4, and unbreaking, which the sword lacked, is added
		// at 1.
		click("sharpness:3", "sharpness:3 unbreaking:1");
		assertEquals(Map.of(Enchantment.SHARPNESS, 4, Enchantment.UNBREAKING, 1), swordEnchants());
		click("sharpness:3", "sharpness:3");
		assertEquals(Map.of(Enchantment.SHARPNESS, 4), swordEnchants());
		// A book level of 3 below the sword's 4 is refused, as getEnchantmentLevel's 0 for (4, 3)
		// in EnchantmentUtilTest suggests.
		assertTrue(click("sharpness:4", "sharpness:3 unbreaking:1").contains("[Steve] The book would lower that enchantment."));
		// At the maximum of 5, equal levels cannot rise, so the click is refused and the book
		// keeps sharpness 5.
		assertTrue(click("sharpness:5", "sharpness:5 unbreaking:1").contains("[Steve] That enchantment is at its maximum level."));
		assertEquals(5, slot(1).getEnchantmentLevel(Enchantment.SHARPNESS));

		// With click2enchant.unsafe, the same 5 and 5 go past the maximum to 6.
		run("perm Steve click2enchant.unsafe");
		click("sharpness:5", "sharpness:5 unbreaking:1");
		assertEquals(6, slot(0).getEnchantmentLevel(Enchantment.SHARPNESS));

		// With Add_Unsafe_Enchantments, both a level-1 and a level-5 book raise sharpness 5 to 6.
		start(with(NEVER_FAIL, "skip_lore_check: true", "Add_Unsafe_Enchantments: true"));
		click("sharpness:5", "sharpness:1 unbreaking:1");
		assertEquals(6, slot(0).getEnchantmentLevel(Enchantment.SHARPNESS));
		click("sharpness:5", "sharpness:5 unbreaking:1");
		assertEquals(6, slot(0).getEnchantmentLevel(Enchantment.SHARPNESS));
	}
}
