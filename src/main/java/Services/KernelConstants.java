package Services;

import java.util.Locale;

/**
 * Size conversions used when capacities are shown.
 */
public class KernelConstants {

    /** 512-byte blocks to MB. */
    public static long BLK2MB(long blocks) {
        return blocks / 2048;
    }

    /** "x MB" under 1024 MB, else "x.yy GB". */
    public static String MBtoGB(long sizeInMB) {
        return sizeInMB < 1024 ? sizeInMB + " MB" : String.format(Locale.ROOT, "%.2f GB", sizeInMB / 1024.0);
    }

    /** "x KB" under 1024 KB, else "x.yy MB" or "x.yy GB". */
    public static String KBtoGB(long sizeInKB) {
        return sizeInKB < 1024 ? sizeInKB + " KB"
                : sizeInKB < 1024 * 1024 ? String.format(Locale.ROOT, "%.2f MB", sizeInKB / 1024.0)
                : String.format(Locale.ROOT, "%.2f GB", sizeInKB / (1024.0 * 1024));
    }
}
