/*
 * Base class for commands. The constructor binds the object as executor for a named command, and
 * onCommand forwards each call to the subclass's command method. The guard helpers throw a
 * CommandException carrying a colored message. onCommand catches it and sends that text to the
 * sender, so any check can end a command from anywhere inside command.
 */
package me.zaltaria.mtaser.utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class CommandCreator implements CommandExecutor {

    public CommandCreator(JavaPlugin instance, String name) {
        // getCommand returns null for a name the plugin does not declare, so the name must be
        // declared there.
        instance.getCommand(name).setExecutor(this);
    }

    public abstract void command(CommandSender sender, String[] args);
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        try {
            // Only CommandException is caught here, and any other runtime exception passes on to
            // Bukkit.
            command(sender, args);
        } catch (CommandException e) {
            sender.sendMessage(e.getMessage());
        }
        // Returning true on every path keeps Bukkit from printing the command's usage text.
        return true;
    }

    public void setCondition(boolean condition, String errormsg) {
        if(!condition) throw new CommandException(ChatUtils.colorChat(errormsg));
    }
    public void checkPermission(CommandSender sender, String permission) {
        // The overloads without errormsg use fixed texts that are already colored with section
        // codes. The errormsg variants run ampersand codes through colorChat.
        if(!sender.hasPermission(permission)) throw new CommandException("§7§l» §cNon hai il permesso per eseguire questo comando.");
    }
    public void checkPermission(CommandSender sender, String permission, String errormsg) {
        if(!sender.hasPermission(permission)) throw new CommandException(ChatUtils.colorChat(errormsg));
    }

    public void isInteger(String numberCheck) {
        try {
            // The string is parsed only to test it, and the value is discarded.
            Integer.parseInt(numberCheck);
        } catch (NumberFormatException ignored) {
            throw new CommandException("§7§l» §cDevi inserire un numero valido!");
        }
    }
    public void isInteger(String numberCheck, String errormsg) {
        try {
            Integer.parseInt(numberCheck);
        } catch (NumberFormatException ignored) {
            throw new CommandException(ChatUtils.colorChat(errormsg));
        }
    }

    public void checkMinArgs(String[] args, int min) {
        if(args.length < min) throw new CommandException("§7§l» §cCompleta il comando con più argomenti.");
    }
    public void checkMinArgs(String[] args, int min, String errormsg) {
        if(args.length < min) throw new CommandException(ChatUtils.colorChat(errormsg));
    }

    public void isPlayer(CommandSender sender) {
        if(!(sender instanceof Player)) throw new CommandException("§7§l» §cDevi essere un player per eseguire questo comando.");
    }
    public void isPlayer(CommandSender sender, String errormsg) {
        if(!(sender instanceof Player)) throw new CommandException(ChatUtils.colorChat(errormsg));
    }

    public void isNull(Object object, String errormsg) {
        if(object == null) throw new CommandException(ChatUtils.colorChat(errormsg));
    }

    public void sendMessage(CommandSender sender, String msg) {
        sender.sendMessage(ChatUtils.colorChat(msg));
    }

    public void isValidPlayerOnline(String player, String errormsg) {
        // Uses exact name matching, unlike Bukkit.getPlayer.
        if(Bukkit.getPlayerExact(player) == null || !Bukkit.getPlayerExact(player).isOnline()) {
            throw new CommandException(ChatUtils.colorChat(errormsg));
        }
    }

    /**
     * Never returns normally, and the boolean return type lets the call stand where an expression
     * is expected.
     */
    public boolean errorMessage(String errormsg) {
        throw new CommandException(ChatUtils.colorChat(errormsg));
    }

}
