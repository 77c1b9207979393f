// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Only five of Bukkit's Server methods here.
 */
public interface Server {
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ConsoleCommandSender getConsoleSender();
    Player getPlayer(String name);
    Player getPlayerExact(String name);
}
