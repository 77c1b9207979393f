// Bukkit API stand-in.
package org.bukkit.inventory;

import host.Console;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }

    public ItemMeta getItemMeta() {
        if (meta == null && type != Material.AIR) meta = new Console.Meta();
        // Returns the live meta, not a copy as Bukkit does.
        return meta;
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta;
        return true;
    }

    @Override
    public String toString() { return type + " " + getItemMeta(); }
}
