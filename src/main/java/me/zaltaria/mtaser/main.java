/*
 * Plugin entry point. On enable it logs start-up, asks the update checker for the latest version,
 * and stores itself and its config in static fields that the command and listener read. It also
 * registers the mtaser command and the taser listener.
 */
package me.zaltaria.mtaser;

import me.zaltaria.mtaser.commands.MTaserCommand;
import me.zaltaria.mtaser.events.TaserEvent;
import me.zaltaria.mtaser.utils.ChatUtils;
import me.zaltaria.mtaser.utils.FileManager;
import me.zaltaria.mtaser.utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class main extends JavaPlugin {

    /**
     * Shared instance that other classes use for scheduling and for the plugin version. It is set
     * in onEnable.
     */
    public static main plugin;
    /**
     * Config wrapper that the command and listener read on every use.
     */
    public static FileManager config;

    @Override
    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage(ChatUtils.colorChat("&a&lM&6&lTaser &8» &aStarting the plugin ..."));
        new UpdateChecker(this, 12345).getVersion(version -> {
            // The callback compares with this instance rather than the static field, ignoring
            // case.
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                Bukkit.getConsoleSender().sendMessage(ChatUtils.colorChat("&a&lM&6&lTaser &8» &aThere is not a new update available"));
            } else {
                Bukkit.getConsoleSender().sendMessage(ChatUtils.colorChat("&a&lM&6&lTaser &8» &cA new update is available &l" + version));
            }
        });
        plugin = this;
        RegisterCommands();
        RegisterEvents();
        config = new FileManager(this, "config.yml");
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(ChatUtils.colorChat("&a&lM&6&lTaser &8» &cDeactivation of the plugin in progress...."));
    }

    private void RegisterCommands() {
        new MTaserCommand(this, "mtaser");
    }

    private void RegisterEvents() {
        Bukkit.getServer().getPluginManager().registerEvents(new TaserEvent(), this);
    }
}
