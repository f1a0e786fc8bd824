package Utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized texts with built-in defaults: a text comes from the optional "Resources" bundle on
 * the classpath, else the caller's default. Also splits mnemonics off labels and trims C strings.
 */
public class Resource {
    private static ResourceBundle bundle;

    static {
        try {
            bundle = ResourceBundle.getBundle("Resources");
        } catch (MissingResourceException e) {
            bundle = null;
        }
    }

    public static String getString(String key, String defaultValue) {
        if (bundle != null && bundle.containsKey(key))
            return bundle.getString(key);
        return defaultValue;
    }

    /**
     * A letter in parentheses marks the mnemonic: "Make (O)nline" gives {"Make Online", "O"}.
     * A text without one gives {text}.
     */
    public static String[] getResourceMnemonic(String text) {
        int i = text.indexOf('(');
        if (i >= 0 && i + 2 < text.length() && text.charAt(i + 2) == ')'
                && Character.isLetterOrDigit(text.charAt(i + 1)))
            return new String[] { text.substring(0, i) + text.charAt(i + 1) + text.substring(i + 3),
                                  String.valueOf(text.charAt(i + 1)) };
        return new String[] { text };
    }

    /**
     * The text of a C string: the bytes up to the first NUL, trimmed.
     */
    public static String zeroTrim(byte[] raw) {
        int len = 0;
        while (len < raw.length && raw[len] != 0)
            len++;
        return new String(raw, 0, len).trim();
    }

    /**
     * Whether virtual disk names may be shown: this build ships only the default locale's texts,
     * which support them.
     */
    public static boolean isLocaleSupportedForOEM() {
        return true;
    }
}
