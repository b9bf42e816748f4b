/*
 * Formats a file's size and modification time for display; getfileext forwards to FileExtUtil.
 */
package net.telvonix.jsgxdc.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display strings for local files.
 */
public class FileUtil {

    public static String getfileext(String filename) {
        return FileExtUtil.getExt(filename);
    }

    /**
     * "12B", "3.4KB", "1.2MB" or "1.0GB".
     */
    public static String getSize(File file) {
        double size = file.length();
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB. For example, 1,572,864
        // bytes becomes 1536 and then 1.5, with unit MB, which gives "1.5MB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes print as a whole number without decimals.
        return unit == 0 ? (long) size + units[0] : String.format(Locale.ROOT, "%.1f%s", size, units[unit]);
    }

    /**
     * The last modification as yyyy-MM-dd HH:mm.
     */
    public static String getModifyTime(File file) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(file.lastModified()));
    }
}
