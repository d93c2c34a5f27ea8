/*
 * Static helpers for a Bukkit plugin that move enchantments from stored-enchantment books onto
 * items. addBookLore appends a drag-and-drop line and random success/failure percentages to a
 * book. canEnchantWithBook says whether a book holds an applicable, non-conflicting enchantment.
 * enchantWithBook then transfers each applicable stored enchantment, using getEnchantmentLevel to
 * merge levels and, for players with the costs permission, getEnchantmentCosts to charge
 * experience levels. addEnchantByName builds such books from vanilla keys; all messages and limits
 * come from plugin.getConfigClass().
 */
package utils;

import SelneNo.Click2Enchant;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public final class EnchantmentUtil {

    /**
     * The lore edit runs in a task scheduled on the main server thread, so it happens on a later
     * tick, after this method has returned; reading the lore right after the call will not show
     * the new lines.
     */
    public static void addBookLore(Click2Enchant plugin, ItemStack book) {
        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                ItemMeta meta = book.getItemMeta();
                List<String> lore = new ArrayList<>();

                // Existing lore is kept and the three new lines are appended after it; without
                // lore the list starts empty.
                if (book.hasItemMeta()) {
                    if (meta.hasLore())
                        lore = meta.getLore();
                }

                // Success is the complement of the drawn failure chance, e.g. failure 30 gives
                // success 70, so the two shown percentages always sum to 100.
                int failure = MiscUtil.getRandomNumberFrom(plugin.getConfigClass().getMinimumFailureChance(), plugin.getConfigClass().getMaximumFailureChance());
                int success = 100 - failure;

                lore.add(plugin.getConfigClass().getDragNDropLore());
                // ChatColor.valueOf needs the configured colour to match an enum constant name
                // exactly, such as "GREEN", or it throws IllegalArgumentException.
                lore.add(ChatColor.valueOf(plugin.getConfigClass().getSuccessLoreColour()) + plugin.getConfigClass().getSuccessLoreText() + success + "%");
                lore.add(ChatColor.valueOf(plugin.getConfigClass().getFailureLoreColour()) + plugin.getConfigClass().getFailureLoreText() + failure + "%");

                meta.setLore(lore);
                book.setItemMeta(meta);
            }
        });
    }

    /**
     * True as soon as one stored enchantment can go on the item and conflicts with none of the
     * item's existing enchantments other than itself, which it may raise. Other stored
     * enchantments are not checked.
     */
    public static boolean canEnchantWithBook(Click2Enchant plugin, ItemStack enchantmentBook, ItemStack itemToEnchant) {
        // The cast requires the book's meta to be EnchantmentStorageMeta; any other meta type
        // throws ClassCastException.
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) enchantmentBook.getItemMeta();
        assert meta != null;
        Set<Enchantment> keys = meta.getStoredEnchants().keySet();

        for (Enchantment enchantment : keys) {
            if (enchantment.canEnchantItem(itemToEnchant)) {
                ItemMeta itemMeta = itemToEnchant.getItemMeta();
                assert itemMeta != null;
                Set<Enchantment> enchantsOnItem = itemMeta.getEnchants().keySet();

                boolean conflictFound = false;
                for (Enchantment enchantOnItem : enchantsOnItem) {
                    if (enchantment.conflictsWith(enchantOnItem) && !enchantment.equals(enchantOnItem)) {
                        conflictFound = true;
                    }
                }

                if (!conflictFound) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true only once the book has no stored enchantments left, meaning every one was
     * transferred; otherwise false. Each transfer removes the enchantment from the book's meta and
     * writes it back to enchantmentBook at once, so partial progress persists even when false is
     * returned.
     */
    public static boolean enchantWithBook(Click2Enchant plugin, Player player, ItemStack enchantmentBook, ItemStack itemToEnchant) {
        if (player.hasPermission("click2enchant.costs")) {
            EnchantmentStorageMeta enchantmentStorageMeta = (EnchantmentStorageMeta) enchantmentBook.getItemMeta();
            Set<Enchantment> set = enchantmentStorageMeta.getStoredEnchants().keySet();
            boolean warningGiven = false;

            for (Enchantment enchantment : set) {
                int level = enchantmentStorageMeta.getStoredEnchantLevel(enchantment);
                int costs = 0;
                // Creative players get a notional level of 999999 so any cost passes; their real
                // level is never lowered.
                int playerLevel = player.getGameMode().equals(GameMode.CREATIVE) ? 999999 : player.getLevel();
                int maxEnchantment = enchantment.getMaxLevel();

                // An existing level on the item is merged with the book's, e.g. item 2 and book 2
                // give level 3 at a cost of maxLevel times 3.
                if (itemToEnchant.containsEnchantment(enchantment)) {
                    costs = getEnchantmentCosts(player, enchantment.getKey(), itemToEnchant.getEnchantmentLevel(enchantment),
                            level);
                    level = getEnchantmentLevel(player, enchantment.getKey(), itemToEnchant.getEnchantmentLevel(enchantment),
                            level, plugin);
                }
                else {
                    costs = getEnchantmentCosts(player, enchantment.getKey(), 0, level);
                    level = getEnchantmentLevel(player, enchantment.getKey(), 0, level, plugin);
                }

                // playerLevel is reread each iteration, so several enchantments charge
                // cumulatively; an enchantment that cannot go on the item is skipped silently.
                if (playerLevel >= costs) {
                    if (enchantment.canEnchantItem(itemToEnchant)) {
                        // In this paid branch the max-level refusal does not consult the
                        // isAddUnsafeEnchantments setting, unlike the free branch below.
                        if (!player.hasPermission("click2enchant.unsafe") && itemToEnchant.getEnchantmentLevel(enchantment) >= maxEnchantment)
                            player.sendMessage(plugin.getConfigClass().getMaxLevel());
                        else if (level >= itemToEnchant.getEnchantmentLevel(enchantment)) {
                            itemToEnchant.addUnsafeEnchantment(enchantment, level);
                            enchantmentStorageMeta.removeStoredEnchant(enchantment);
                            enchantmentBook.setItemMeta(enchantmentStorageMeta);

                            if (!player.getGameMode().equals(GameMode.CREATIVE))
                                player.setLevel(playerLevel - costs);
                        }
                        else
                            player.sendMessage(plugin.getConfigClass().getNotHighEnough());
                    }
                }
                else if (!warningGiven) {
                    warningGiven = true;
                    player.sendMessage(plugin.getConfigClass().getCostsMessage().replace("[willbereplaced]", String.valueOf(costs)));
                }

                // Returns as soon as the book is emptied, skipping the remaining loop iterations.
                if (!enchantmentStorageMeta.hasStoredEnchants())
                    return true;
            }

            if (!enchantmentStorageMeta.hasStoredEnchants())
                return true;
        }
        else {
            EnchantmentStorageMeta meta = (EnchantmentStorageMeta) enchantmentBook.getItemMeta();
            Set<Enchantment> keys = meta.getStoredEnchants().keySet();

            for (Enchantment enchantment : keys) {
                int level = meta.getStoredEnchantLevel(enchantment);
                int maxEnchantment = enchantment.getMaxLevel();

                if (itemToEnchant.containsEnchantment(enchantment))
                    level = getEnchantmentLevel(player, enchantment.getKey(), itemToEnchant.getEnchantmentLevel(enchantment),
                            level, plugin);
                else
                    level = getEnchantmentLevel(player, enchantment.getKey(), 0, level, plugin);

                if (enchantment.canEnchantItem(itemToEnchant)) {
                    if (!player.hasPermission("click2enchant.unsafe") && itemToEnchant.getEnchantmentLevel(enchantment) >= maxEnchantment &&
                            !plugin.getConfigClass().isAddUnsafeEnchantments())
                        player.sendMessage(plugin.getConfigClass().getMaxLevel());
                    else if (level >= itemToEnchant.getEnchantmentLevel(enchantment)) {
                        itemToEnchant.addUnsafeEnchantment(enchantment, level);
                        meta.removeStoredEnchant(enchantment);
                        enchantmentBook.setItemMeta(meta);
                    }
                    else
                        player.sendMessage(plugin.getConfigClass().getNotHighEnough());

                    // In creative mode the inventory is resynced and the cursor cleared after each
                    // applicable enchantment, whether or not it was applied.
                    if (player.getGameMode().equals(GameMode.CREATIVE)) {
                        player.updateInventory();
                        player.setItemOnCursor(null);
                    }

                    if (!meta.hasStoredEnchants())
                        return true;
                }
            }

            if (!meta.hasStoredEnchants())
                return true;
        }
        return false;
    }

    /**
     * Cost is the enchantment's max level times the merged level: book level on a bare item, one
     * more when levels are equal, their sum when the book is higher. Example with max 5: item 2,
     * book 3 gives 25; item 5, book 5 gives 30, capped to 25 without the unsafe permission. A
     * higher item level costs 0 unless the player has that permission.
     */
    public static int getEnchantmentCosts(Player player, NamespacedKey namespacedKey, int currentEnchantLevel, int enchantLevelsToAdd) {
        int costs = 0;
        int maxEnchantment = Enchantment.getByKey(namespacedKey).getMaxLevel();
        int multiplier = Enchantment.getByKey(namespacedKey).getMaxLevel();

        if (currentEnchantLevel == 0)
            costs = multiplier * enchantLevelsToAdd;

        // When both levels are 0 this overrides the zero case above, giving one multiplier.
        if (currentEnchantLevel == enchantLevelsToAdd)
            costs = multiplier * (enchantLevelsToAdd + 1);

        if (currentEnchantLevel < enchantLevelsToAdd)
            costs = multiplier * (currentEnchantLevel + enchantLevelsToAdd);

        if (costs > multiplier * maxEnchantment && !player.hasPermission("click2enchant.unsafe"))
            costs = multiplier * maxEnchantment;

        if (currentEnchantLevel > enchantLevelsToAdd && player.hasPermission("click2enchant.unsafe"))
            costs = multiplier * (currentEnchantLevel + enchantLevelsToAdd);

        return costs;
    }

    /**
     * Mirrors getEnchantmentCosts but returns the resulting level, defaulting to 0 when the item's
     * level exceeds the book's and neither the permission nor the setting allows unsafe levels.
     * Example with max 4: item 3, book 3 gives 4; item 4, book 4 gives 5, capped to 4.
     */
    public static int getEnchantmentLevel(Player player, NamespacedKey namespacedKey, int currentEnchantLevel,
                                          int enchantLevelsToAdd, Click2Enchant plugin) {
        int level = 0;
        int maxEnchantment = Enchantment.getByKey(namespacedKey).getMaxLevel();

        if (currentEnchantLevel == 0)
            level = enchantLevelsToAdd;

        if (currentEnchantLevel == enchantLevelsToAdd)
            level = currentEnchantLevel + 1;

        if (currentEnchantLevel < enchantLevelsToAdd)
            level = currentEnchantLevel + enchantLevelsToAdd;

        // Without the unsafe permission or setting, the result is capped at the vanilla maximum.
        if (level > maxEnchantment && !player.hasPermission("click2enchant.unsafe") && !plugin.getConfigClass().isAddUnsafeEnchantments())
            level = maxEnchantment;

        // With unsafe rights a lower book level still adds on, e.g. item 5 and book 1 give 6.
        if (currentEnchantLevel > enchantLevelsToAdd && player.hasPermission("click2enchant.unsafe") ||
                currentEnchantLevel > enchantLevelsToAdd && plugin.getConfigClass().isAddUnsafeEnchantments())
            level = currentEnchantLevel + enchantLevelsToAdd;

        return level;
    }

    /**
     * Lowercases the name and looks it up in the minecraft namespace; "Vanilla" if registered
     * there, otherwise "Unknown".
     */
    public static String getEnchantmentType(Click2Enchant plugin, String enchantmentName) {
        if (Enchantment.getByKey(NamespacedKey.minecraft(enchantmentName.toLowerCase())) != null)
            return "Vanilla";
        else
            return "Unknown";
    }

    /**
     * Unlike getEnchantmentType, the name is not lowercased before lookup. Returns the same item
     * with the enchantment stored, or null after messaging the sender.
     */
    public static ItemStack addEnchantByName(CommandSender sender, String enchantmentName, int level, ItemStack item, Click2Enchant plugin) {
        Enchantment enchant = Enchantment.getByKey(NamespacedKey.minecraft(enchantmentName));
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) item.getItemMeta();
        assert enchant != null;

        // When JVM assertions are enabled, the assert above stops a missing key before this
        // message is sent.
        if (enchant == null) {
            sender.sendMessage(plugin.getConfigClass().getNotFound(plugin.getConfigClass().getenchantmentplaceholder()));
            return null;
        }

        if (enchant.getMaxLevel() >= level) {
            assert meta != null;
            // The false flag keeps the normal level restriction, since the level is within the
            // maximum here.
            meta.addStoredEnchant(enchant, level, false);
            item.setItemMeta(meta);
            return item;
        }

        else if (level > enchant.getMaxLevel() && plugin.getConfigClass().isAddUnsafeEnchantments()) {
            assert meta != null;
            meta.addStoredEnchant(enchant, level, true);
            item.setItemMeta(meta);
            return item;
        }

        else {
            sender.sendMessage(plugin.getConfigClass().getIncompatibleLevel());
            return null;
        }
    }
}
