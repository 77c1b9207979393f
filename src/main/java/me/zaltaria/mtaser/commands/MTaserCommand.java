/*
 * Handles the mtaser command for players. With no arguments it prints help. With one argument it
 * answers give (a usage error), checkupdate or about. With two arguments it gives the configured
 * taser item to a named online player. Message texts and the item's look are read from the shared
 * config on each call, and replies pass through the inherited sendMessage, which turns ampersand
 * codes into colors.
 */
package me.zaltaria.mtaser.commands;

import me.zaltaria.mtaser.main;
import me.zaltaria.mtaser.utils.ChatUtils;
import me.zaltaria.mtaser.utils.CommandCreator;
import me.zaltaria.mtaser.utils.ItemBuilder;
import me.zaltaria.mtaser.utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MTaserCommand extends CommandCreator {


    /**
     * The parent constructor binds this object as executor of the command called name, so name
     * must be a command the plugin declares.
     */
    public MTaserCommand(JavaPlugin instance, String name) {
        super(instance, name);
    }

    @Override
    public void command(CommandSender sender, String[] args) {
        // isPlayer throws a CommandException for any non-player sender, and the parent's onCommand
        // catches and reports it, so the cast below is reached only for players.
        isPlayer(sender);
        Player p = (Player) sender;
        String prefix = main.config.getString("messages.prefix");
        // An empty argument list shows help before any permission check.
        if(args.length < 1) {
            HelpCommand(p);
            return;
        }
        if(args.length == 1) {
            String perms = main.config.getString("command.permission");
            if(!p.hasPermission(perms)) {
                String noperms = main.config.getString("messages.no-permissions");
                sendMessage(p, noperms);
                return;
            }
            String section = args[0];
            String errformat = main.config.getString("messages.give-error-format");
            String updatenotfound = main.config.getString("messages.update-notfound");
            // A bare give with no target gets the format error instead of help.
            if(section.equalsIgnoreCase("give")) {
                sendMessage(p, errformat);
                return;
            }
            if(section.equalsIgnoreCase("checkupdate")) {
                // The reply is sent from the callback, so the player hears back only once the
                // checker supplies a version. A version equal to the running one, ignoring case,
                // gives the not-found message, and any other string counts as an update.
                new UpdateChecker(main.plugin, 12345).getVersion(version -> {
                    String updatefound = main.config.getString("messages.update-found");
                    updatefound = updatefound.replace("%ver%", version);
                    if (main.plugin.getDescription().getVersion().equalsIgnoreCase(version)) {
                        sendMessage(p, ChatUtils.colorChat(prefix + " " + updatenotfound));
                    } else {
                        sendMessage(p, ChatUtils.colorChat(prefix + " " + updatefound));
                    }
                });
            }
            // Any other single word sends nothing at all.
            if(section.equalsIgnoreCase("about")) {
                sendMessage(p, ChatUtils.colorChat(prefix + " &7Plugin developed by &6&lJaxon &8|| &7Version &l"+ main.plugin.getDescription().getVersion()));
            }
        } else if(args.length == 2) {
            String section2 = args[0];
            // With two arguments only give is recognised, and any other first word shows help.
            // More than two arguments also shows help.
            if(section2.equalsIgnoreCase("give")) {
                String perms = main.config.getString("command.permission");
                if(!p.hasPermission(perms)) {
                    sendMessage(p, main.config.getString("messages.no-permissions"));
                    return;
                }
                String playererror = main.config.getString("messages.error-give-to-player");
                playererror = playererror.replace("%p%", args[1]);
                // Bukkit.getPlayer looks among online players and can match a name prefix, so the
                // messages use the matched player's full name from t.getName().
                if(Bukkit.getPlayer(args[1]) == null) {
                    sendMessage(p, prefix + playererror);
                    return;
                }
                Player t = Bukkit.getPlayer(args[1]);
                assert t != null;
                String invfull = main.config.getString("messages.inventory-full");
                String givved = main.config.getString("messages.givved");
                String playergivved = main.config.getString("messages.givved-to-player");
                // givved goes to the receiver and names the giver, while givved-to-player goes to
                // the giver and names the receiver.
                playergivved = playergivved.replaceAll("%p%", t.getName());
                givved = givved.replaceAll("%p%", p.getName());
                invfull = invfull.replaceAll("%p%", t.getName());
                // A fresh item is built from the config for every give.
                ItemStack item = ItemFinish();
                // addItem hands back what did not fit: then only the inventory-full message is sent.
                if(!t.getInventory().addItem(item).isEmpty()) {
                    sendMessage(p, prefix + invfull);
                    return;
                }
                sendMessage(t, prefix + givved);
                sendMessage(p, prefix + playergivved);
            } else {
                HelpCommand(p);
            }
        } else {
            HelpCommand(p);
        }
    }

    /**
     * Help lines are fixed text rather than config values, apart from the version taken from the
     * plugin description.
     */
    private void HelpCommand(Player p) {
        sendMessage(p, "&a&a&lM&6&lTaser &8» &7V." + main.plugin.getDescription().getVersion());
        sendMessage(p, "&7&m&l---------------------------");
        sendMessage(p, "&7/mtaser give &8<player> &8&l| &7Give taser a player");
        sendMessage(p, "&7/mtaser checkupdate &8&l| &7Check for new updates");
        sendMessage(p, "&7/mtaser about &8&l| &7Plugin Information");
        sendMessage(p, "&7&m&l---------------------------");
    }

    /**
     * Builds the taser from the item section of the config. Its material, name and
     * custom-model-data are the same values TaserEvent compares against, so the two must read the
     * same keys. The enchantment is looked up by name and added at level 1 only when
     * item.enchanted is true, and attributes are hidden last when hide-attributes is set.
     */
    private ItemStack ItemFinish() {
        ItemBuilder item = new ItemBuilder(Material.getMaterial(main.config.getString("item.material")));
        String itemname = main.config.getString("item.name");
        int cmd = main.config.getInt("item.custom-model-data");
        boolean hideatt = main.config.getBoolean("item.hide-attributes");
        boolean enchanted = main.config.getBoolean("item.enchanted");
        Enchantment ench = Enchantment.getByName(main.config.getString("item.enchant"));
        item.setName(ChatUtils.colorChat(itemname));
        item.setCustomModelData(cmd);
        if(enchanted) {
            item.addEnchant(ench, 1);
        }
        if(hideatt) {
            item.HideAttributes();
        }
        return item.toItemStack();
    }

}
