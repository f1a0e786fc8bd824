/*
 * Holds a fixed table of named RGB colours, filled once when the class loads and looked up by key,
 * plus a helper that shifts a colour's channels by a clamped amount.
 */
package Utils;

import java.awt.Color;
import java.util.Hashtable;

/**
 * Named colours of the user interface.
 */
public class ColorHash {
    private static Hashtable colors = new Hashtable();

    static {
        colors.put("GENERAL_BKGROUND", new Color(236, 240, 248));
        colors.put("LABEL_FRGROUND_ON_BLUE", new Color(0, 51, 153));
        colors.put("PROPERTY_VIEW_COLOR1", new Color(255, 255, 255));
        colors.put("PROPERTY_VIEW_COLOR2", new Color(226, 232, 244));
        colors.put("GRAPHICAL_VIEW_USED", new Color(70, 110, 190));
        colors.put("GRAPHICAL_VIEW_UNUSED", new Color(200, 225, 200));
        colors.put("GRAPHICAL_VIEW_UNUSABLE", new Color(160, 160, 160));
        colors.put("GRAPHICAL_VIEW_HIGHLIGHTED", new Color(250, 200, 50));
    }

    /**
     * An unknown key gives null, since the table holds only the keys put above.
     */
    public static Color getColor(String key) {
        return (Color) colors.get(key);
    }

    /**
     * Adds amount to each RGB channel, clamped to 0..255 (a negative amount darkens).
     */
    public static Color brighterColor(Color color, int amount) {
        // Example: (250, 200, 50) with amount 20 gives (255, 220, 70), the red channel clamped at
        // 255.
        return new Color(clamp(color.getRed() + amount), clamp(color.getGreen() + amount),
                         clamp(color.getBlue() + amount));
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
