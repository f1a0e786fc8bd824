package Utils;

/**
 * Maps help keys to help page file names.
 */
public class HelpContextResourse {
    public static String getHelpPageName(String key) {
        return Resource.getString(key, key + ".htm");
    }
}
