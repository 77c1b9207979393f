// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

/**
 * Only four of Bukkit's Player methods here.
 */
public interface Player extends Entity, OfflinePlayer, CommandSender {
    PlayerInventory getInventory();
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
    boolean addPotionEffect(PotionEffect effect);
    void setWalkSpeed(float value);
}
