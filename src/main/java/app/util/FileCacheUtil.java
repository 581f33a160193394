package app.util;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of a cache folder.
 */
public class FileCacheUtil {

    /** Total size of the files under file, e.g. "1.25MB". */
    public static String getCacheSize(File file) {
        return String.format(Locale.US, "%.2fMB", sizeOf(file) / 1024f / 1024f);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Deletes everything under the folder at path; the folder itself stays. */
    public static void clearCache(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
