// Stand-in for Bukkit's ChatColor, written from Bravinor's calls: not the real Bukkit API.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), LIGHT_PURPLE('d'), RESET('r');

    private static final char COLOR_CHAR = '\u00A7';
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "" + COLOR_CHAR + code;
    }

    /** Turns altColorChar followed by a colour or format code (0-9, a-f, k-o, r; any case) into a chat code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            char next = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(next) > -1) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = next;
            }
        }
        return new String(chars);
    }
}
