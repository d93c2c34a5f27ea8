/*
 * Calls getEnchantmentLevel and getEnchantmentCosts directly with sharpness for Steve and compares
 * each result with fixed numbers. The checks run first without click2enchant.unsafe and then with
 * it.
 */
package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.NamespacedKey;
import org.junit.jupiter.api.Test;

import SelneNo.Click2Enchant;
import SelneNo.ConsoleTest;

class EnchantmentUtilTest extends ConsoleTest {
	private static final NamespacedKey SHARPNESS = NamespacedKey.minecraft("sharpness");

	@Test
	void levelsAndCostsFollowTheExamplesInTheirComments() throws Exception {
		start();
		Click2Enchant plugin = (Click2Enchant) console.plugin;
		assertEquals(4, EnchantmentUtil.getEnchantmentLevel(steve(), SHARPNESS, 3, 3, plugin));
		assertEquals(5, EnchantmentUtil.getEnchantmentLevel(steve(), SHARPNESS, 2, 3, plugin));
		// Without click2enchant.unsafe this case gives 0, and once the permission is added below
		// it gives 7.
		assertEquals(0, EnchantmentUtil.getEnchantmentLevel(steve(), SHARPNESS, 4, 3, plugin));
		assertEquals(10, EnchantmentUtil.getEnchantmentCosts(steve(), SHARPNESS, 0, 2));
		assertEquals(25, EnchantmentUtil.getEnchantmentCosts(steve(), SHARPNESS, 3, 4));
		run("perm Steve click2enchant.unsafe");
		assertEquals(7, EnchantmentUtil.getEnchantmentLevel(steve(), SHARPNESS, 4, 3, plugin));
		assertEquals(15, EnchantmentUtil.getEnchantmentCosts(steve(), SHARPNESS, 0, 3));
	}
}
