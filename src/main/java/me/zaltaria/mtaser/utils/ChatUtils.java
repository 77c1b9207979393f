package me.zaltaria.mtaser.utils;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Static helpers for colour codes and placeholder substitution.
 */
public class ChatUtils {


    /**
     * @param msg as String
     * @return msg colored
     */
    public static String colorChat(String msg) {
        // Converts '&' codes to section-sign colour codes, for example "&aHi" becomes green "Hi".
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    /**
     * @param msg as String
     * @return msg decolored
     */
    public static String deColor(String msg) {
        return ChatColor.stripColor(msg);
    }

    /**
     * This function will replace %player% with a valid player name
     * @param msg as String
     * @param p valid player
     * @return message with valid player name
     */
    public static String playerPlaceHolder(String msg, Player p) {
        // Uses regex replaceAll, so '$' or '\' in a name would be read specially.
        return msg.replaceAll("%player%", p.getName());
    }
    public static String playerPlaceHolder(String msg, String playername) {
        return msg.replaceAll("%player%", playername);
    }
    public static String playerOfflinePlaceHolder(String msg, OfflinePlayer p) {
        return msg.replaceAll("%offlineplayer%", p.getName());
    }

}
