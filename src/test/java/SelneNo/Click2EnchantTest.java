/*
 * Checks enabling the plug-in with Console: a first start without config.yml prints the enable
 * line, writes the bundled config unchanged and reads its failure chance of 15. A second start
 * reads 42 from the edited file, and the registered command answers.
 */
package SelneNo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.Console;

class Click2EnchantTest extends ConsoleTest {

	@Test
	void enableWritesTheBundledConfigOnceAndRegistersTheCommand() throws Exception {
		console = new Console();
		assertEquals("Click2Enchant v1.0 enabled\n", run());
		assertEquals(bundledConfig(), Files.readString(CONFIG));
		assertEquals(15, ((Click2Enchant) console.plugin).getConfigClass().getFailureChance());

		// writeConfig edits the file the first start wrote, so the second start must read the
		// existing config instead of overwriting it.
		writeConfig("Failure_Chance: 42");
		console = new Console();
		assertEquals(42, ((Click2Enchant) console.plugin).getConfigClass().getFailureChance());
		assertTrue(Files.readString(CONFIG).contains("Failure_Chance: 42"));
		assertTrue(run("/click2enchant debug").contains("[Console] Debug output is now on."));
	}
}
