// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    BLACK('0'), DARK_RED('4'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code) { this.code = code; }

    public String toString() { return "\u00a7" + code; }

    /**
     * Removes § with any following character, whereas Bukkit removes only valid colour and format
     * codes.
     */
    public static String stripColor(String s) { return s.replaceAll("\u00a7.", ""); }
}
