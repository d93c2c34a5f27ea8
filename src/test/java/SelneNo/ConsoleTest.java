package SelneNo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Console;

/**
 * Runs the plug-in in the stand-in server, fed console lines, with the bundled config.yml changed by
 * "Key: value" lines.
 */
public abstract class ConsoleTest {
	protected static final Path CONFIG = Path.of("plugins/Click2Enchant/config.yml");
	protected Console console;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private final PrintStream standardOut = System.out;

	@BeforeEach
	void captureOutput() throws IOException {
		System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
		Files.deleteIfExists(CONFIG);
	}

	@AfterEach
	void restoreOutput() {
		System.setOut(standardOut);
	}

	protected static String bundledConfig() throws IOException {
		return new String(ConsoleTest.class.getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
	}

	protected static void writeConfig(String... settings) throws IOException {
		String config = Files.exists(CONFIG) ? Files.readString(CONFIG) : bundledConfig();
		for (String setting : settings) {
			String key = setting.substring(0, setting.indexOf(':'));
			config = config.replaceAll("(?m)^" + key + ":.*$", Matcher.quoteReplacement(setting));
		}
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, config);
	}

	/** Starts the server with Steve online, allowed to enchant, and the settings in config.yml. */
	protected void start(String... settings) throws Exception {
		writeConfig(settings);
		console = new Console();
		run("join Steve", "perm Steve click2enchant.enchant");
	}

	/** Runs the lines and gives what was printed since the last call. */
	protected String run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
		String printed = output.toString(StandardCharsets.UTF_8);
		output.reset();
		return printed;
	}

	protected static Player steve() {
		return Bukkit.getServer().getPlayerExact("Steve");
	}

	protected static ItemStack slot(int slot) {
		return steve().getInventory().getItem(slot);
	}
}
