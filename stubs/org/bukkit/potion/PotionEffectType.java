// Bukkit API stand-in.
package org.bukkit.potion;

public abstract class PotionEffectType {
    /**
     * Only two types; Bukkit defines many more.
     */
    public static final PotionEffectType JUMP = new PotionEffectType("JUMP") {};
    public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS") {};
    private final String name;

    PotionEffectType(String name) { this.name = name; }

    public String getName() { return name; }
}
