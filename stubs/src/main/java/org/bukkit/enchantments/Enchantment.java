// Stand-in for the game server's API (Bukkit): only what this plug-in calls.
package org.bukkit.enchantments;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

public enum Enchantment {
    SHARPNESS(5, "damage", Material.DIAMOND_SWORD),
    SMITE(5, "damage", Material.DIAMOND_SWORD),
    EFFICIENCY(5, null, Material.DIAMOND_PICKAXE),
    PROTECTION(4, null, Material.DIAMOND_CHESTPLATE),
    UNBREAKING(3, null, Material.DIAMOND_SWORD, Material.DIAMOND_PICKAXE, Material.DIAMOND_CHESTPLATE);

    private final int maxLevel;
    private final String conflictGroup;
    private final List<Material> items;

    Enchantment(int maxLevel, String conflictGroup, Material... items) {
        this.maxLevel = maxLevel;
        this.conflictGroup = conflictGroup;
        this.items = List.of(items);
    }

    /**
     * Only these five enchantments exist, so any other key gives null, where Bukkit knows every
     * game enchantment.
     */
    public static Enchantment getByKey(NamespacedKey key) {
        for (Enchantment enchantment : values()) {
            if (enchantment.getKey().equals(key)) {
                return enchantment;
            }
        }
        return null;
    }

    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase());
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean canEnchantItem(ItemStack item) {
        return item != null && items.contains(item.getType());
    }

    public boolean conflictsWith(Enchantment other) {
        return other == this || conflictGroup != null && conflictGroup.equals(other.conflictGroup);
    }

    @Override
    public String toString() {
        return getKey().key();
    }
}
