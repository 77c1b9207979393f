// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Only seven of Bukkit's meta methods here.
 */
public interface ItemMeta {
    String getDisplayName();
    void setDisplayName(String name);
    boolean hasCustomModelData();
    int getCustomModelData();
    void setCustomModelData(Integer data);
    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
    void addItemFlags(ItemFlag... itemFlags);
}
