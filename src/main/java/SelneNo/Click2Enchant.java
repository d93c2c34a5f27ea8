/*
 * Bootstraps the plugin: registers both inventory listeners, writes the bundled default config if
 * absent, loads it into a ConfigClass snapshot and binds the click2enchant command; the other
 * classes read settings through getConfigClass.
 */
package SelneNo;

import commands.Click2EnchantCommand;

import files.ConfigClass;

import listeners.InstantEnchant;
import listeners.OnEnchantBook;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Click2Enchant extends JavaPlugin {

	private ConfigClass configClass;
	public boolean debug;

	public Click2Enchant() {
	}

	@Override
	public void onEnable() {

		registerEvents(this, new InstantEnchant(this), new OnEnchantBook(this));

		// Must run before ConfigClass is built, so that its reads see the saved defaults.
		saveDefaultConfig();
		configClass = new ConfigClass(this);
		debug = false;
		getCommand("click2enchant").setExecutor(new Click2EnchantCommand(this));

	}

	/**
	 * Easy way to register listeners / event handlers
	 * 
	 * @param plugin
	 * @param listeners
	 */
	private void registerEvents(Plugin plugin, Listener... listeners) {
		for (Listener listener : listeners) {
			Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
		}
	}

	public ConfigClass getConfigClass() {
		return configClass;
	}

}
