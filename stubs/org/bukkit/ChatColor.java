// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
    /**
     * No colour constants here, unlike Bukkit's enum.
     */
    ;

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] text = textToTranslate.toCharArray();
        for (int i = 0; i + 1 < text.length; i++) {
            if (text[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(text[i + 1])) >= 0) {
                text[i] = '§';
                text[i + 1] = Character.toLowerCase(text[i + 1]);
            }
        }
        return new String(text);
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("§.", "");
    }
}
