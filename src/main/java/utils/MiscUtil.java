package utils;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.ChatColor;

/**
 * Static helpers for random draws and chat colours.
 */
public final class MiscUtil {

    /**
     * A whole number from min to max, both included.
     */
    public static int getRandomNumberFrom(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    /**
     * Turns &amp; colour codes, such as &amp;c, into the game's colour codes.
     */
    public static String colour(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
