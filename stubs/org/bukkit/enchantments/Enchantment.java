// Bukkit API stand-in.
package org.bukkit.enchantments;

public abstract class Enchantment {
    private static final Enchantment DURABILITY = new Enchantment("DURABILITY") {};
    private final String name;

    Enchantment(String name) { this.name = name; }

    public static Enchantment getByName(String name) {
        // Only DURABILITY exists here; other names give null.
        return DURABILITY.name.equals(name) ? DURABILITY : null;
    }

    @Override
    public String toString() { return name; }
}
