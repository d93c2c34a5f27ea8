/*
 * Holds an in-memory copy of the plugin's config values, read once when constructed and again on
 * each reload, and hands them out through plain getters. Listeners and the command read settings
 * from here rather than from the config file, so edits on disk have no effect until reload runs.
 * Only getNotFound transforms a value; every other getter returns the stored field as is.
 */
package files;

import SelneNo.Click2Enchant;

import java.util.ArrayList;
import java.util.List;

public class ConfigClass {
	private Click2Enchant plugin;

	/**
	 * Placeholder lists; loadFromFile, called from the constructor, replaces both with the lists
	 * read from config.
	 */
	private List<String> successCommands = new ArrayList<String>();
	private List<String> failureCommands = new ArrayList<String>();
	private boolean addUnsafeEnchantments;
	private boolean skip_lore_check;
	private boolean ExecuteAsPlayer;
	private String DragNDropLore;
	private boolean addChanceToLore;
	private boolean deleteItemOnFail;
	private boolean closeInvent;
	private boolean useRegularBooks;
	private int maximumFailureChance;
	private int minimumFailureChance;
	private int failureChance;
	private String failureMessage;
	private String successLoreColour;
	private String successLoreText;
	private String failureLoreColour;
	private String failureLoreText;

	private String withoutperms;
	private String notFound;
	private String invFull;
	private String InvalidLevel;

	private String FailureChanceMessage;
	private String UnknownEnchantment;
	private String NotHighEnough;
	private String MaxLevel;
	private String CostsMessage;
	private String IncompatibleLevel;

	private String playerplaceholder;
	private String enchantmentplaceholder;

	/**
	 * The plugin's config must already be loadable, since the constructor reads every key
	 * immediately.
	 */
	public ConfigClass(Click2Enchant plugin) {
		this.plugin = plugin;
		loadFromFile();
	}

	/**
	 * Copies each key into its field using Bukkit's typed accessors, which fall back to null for a
	 * missing string, false for a boolean, 0 for an int and an empty list for a string list. The
	 * key spellings here must match the config file exactly, because a misspelled key silently
	 * yields those defaults.
	 */
	public void loadFromFile() {

		DragNDropLore = plugin.getConfig().getString("DragNDropLore");
		addUnsafeEnchantments = plugin.getConfig().getBoolean("Add_Unsafe_Enchantments");
		skip_lore_check = plugin.getConfig().getBoolean("skip_lore_check");
		ExecuteAsPlayer = plugin.getConfig().getBoolean("ExecuteAsPlayer");
		addChanceToLore = plugin.getConfig().getBoolean("Add_Chance_To_Lore");
		closeInvent = plugin.getConfig().getBoolean("Close_Invent_On_Fail");
		deleteItemOnFail = plugin.getConfig().getBoolean("Delete_Item_On_Fail");
		useRegularBooks = plugin.getConfig().getBoolean("Use_Regular_Books");
		minimumFailureChance = plugin.getConfig().getInt("Minimum_Failure_Chance");
		maximumFailureChance = plugin.getConfig().getInt("Maximum_Failure_Chance");
		failureChance = plugin.getConfig().getInt("Failure_Chance");
		failureMessage = plugin.getConfig().getString("Failure_Message");
		successLoreColour = plugin.getConfig().getString("Lore_Success_Color");
		successLoreText = plugin.getConfig().getString("Lore_Success_Text");
		failureLoreColour = plugin.getConfig().getString("Lore_Failure_Color");
		failureLoreText = plugin.getConfig().getString("Lore_Failure_Text");
		failureCommands = plugin.getConfig().getStringList("Failure_Commands");
		successCommands = plugin.getConfig().getStringList("Success_Commands");

		withoutperms = plugin.getConfig().getString("WithoutPermission");
		notFound = plugin.getConfig().getString("NotFound");
		invFull = plugin.getConfig().getString("InventoryFull");
		InvalidLevel = plugin.getConfig().getString("InvalidLevel");
		FailureChanceMessage = plugin.getConfig().getString("FailureChanceMessage");
		UnknownEnchantment = plugin.getConfig().getString("UnknownEnchantment");
		NotHighEnough = plugin.getConfig().getString("NotHighEnough");
		MaxLevel = plugin.getConfig().getString("MaxLevel");
		CostsMessage = plugin.getConfig().getString("CostsMessage");
		IncompatibleLevel = plugin.getConfig().getString("IncompatibleLevel");
		playerplaceholder = plugin.getConfig().getString("Player");
		enchantmentplaceholder = plugin.getConfig().getString("Enchantment");
	}

	/**
	 * Order matters: reloadConfig rereads the file first, so the following loadFromFile copies the
	 * fresh values instead of the cached ones.
	 */
	public void reload() {
		plugin.reloadConfig();
		loadFromFile();
	}

	public String getDragNDropLore() {
		return DragNDropLore;
	}

	public boolean isAddUnsafeEnchantments() {
		return addUnsafeEnchantments;
	}

	public boolean isskip_lore_check() {
		return skip_lore_check;
	}

	public boolean isExecuteAsPlayer() {
		return ExecuteAsPlayer;
	}

	public boolean isAddChanceToLore() {
		return addChanceToLore;
	}

	/**
	 * Upper and lower bounds the listener passes to MiscUtil.getRandomNumberFrom to pick a failure
	 * chance when a book carries no failure lore.
	 */
	public int getMaximumFailureChance() {
		return maximumFailureChance;
	}

	public int getMinimumFailureChance() {
		return minimumFailureChance;
	}

	/**
	 * Fixed percentage used when chance lore is disabled; the listener fails the enchant when its
	 * 1 to 100 roll is at or below this value.
	 */
	public int getFailureChance() {
		return failureChance;
	}

	public String getFailureMessage() {
		return failureMessage;
	}

	public boolean isCloseInvent() {
		return closeInvent;
	}

	public String getSuccessLoreColour() {
		return successLoreColour;
	}

	public String getSuccessLoreText() {
		return successLoreText;
	}

	public String getFailureLoreColour() {
		return failureLoreColour;
	}

	public String getFailureLoreText() {
		return failureLoreText;
	}

	public boolean isUseRegularBooks() {
		return useRegularBooks;
	}

	public List<String> getSuccessCommands() {
		return successCommands;
	}

	public List<String> getFailureCommands() {
		return failureCommands;
	}

	public boolean isDeleteItemOnFail() {
		return deleteItemOnFail;
	}

	public String getWithoutPermission() {
		return withoutperms;
	}

	/**
	 * Substitutes every occurrence of the literal marker [willbereplaced]; for a message "Cannot
	 * find [willbereplaced]" and replacement "sharpness" it yields "Cannot find sharpness".
	 */
	public String getNotFound(String replacement) {
		return notFound.replace("[willbereplaced]", replacement);
	}

	public String getInvFull() {
		return invFull;
	}

	public String getInvalidLevel() {
		return InvalidLevel;
	}

	public String getFailureChanceMessage() {
		return FailureChanceMessage;
	}

	public String getUnknownEnchantment() {
		return UnknownEnchantment;
	}

	public String getNotHighEnough() {
		return NotHighEnough;
	}

	public String getMaxLevel() {
		return MaxLevel;
	}

	public String getCostsMessage() {
		return CostsMessage;
	}

	public String getIncompatibleLevel() {
		return IncompatibleLevel;
	}

	public String getPlayerPlaceholder() {
		return playerplaceholder;
	}

	public String getenchantmentplaceholder() {
		return enchantmentplaceholder;
	}
}
