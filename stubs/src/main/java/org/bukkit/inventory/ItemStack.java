// Stand-in for the game server's API (Bukkit): only what this plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        setType(type);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        // Changing the type here replaces the meta with a fresh empty one, so lore and
        // enchantments are lost; Bukkit instead converts the existing meta to the new type.
        meta = type == Material.AIR ? null : type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
    }

    public boolean hasItemMeta() {
        return meta != null && (meta.hasLore() || !meta.getEnchants().isEmpty()
                || meta instanceof EnchantmentStorageMeta storage && storage.hasStoredEnchants());
    }

    public ItemMeta getItemMeta() {
        return meta == null ? null : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return getEnchantmentLevel(enchantment) > 0;
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return meta == null ? 0 : meta.getEnchants().getOrDefault(enchantment, 0);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        meta.addEnchant(enchantment, level, true);
    }
}
