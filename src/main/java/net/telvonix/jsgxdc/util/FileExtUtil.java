package net.telvonix.jsgxdc.util;

import java.util.Locale;

import net.telvonix.jsgxdc.R;

/**
 * File extensions: taken from names, mapped to icons, and told apart as photos that may be
 * recompressed before upload.
 */
public class FileExtUtil {

    /**
     * The text after the last dot, without the dot; "" when there is none.
     */
    public static String getExt(String filename) {
        if (filename == null || filename.lastIndexOf('.') < 0) {
            return "";
        }
        return filename.substring(filename.lastIndexOf('.') + 1);
    }

    private static String normalize(String ext) {
        ext = ext == null ? "" : ext.toLowerCase(Locale.ROOT);
        return ext.startsWith(".") ? ext.substring(1) : ext;
    }

    /**
     * The icon for an extension, given with or without its dot.
     */
    public static int getExtIcon(String ext) {
        switch (normalize(ext)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "bmp":
            case "gif":
            case "tif":
                return R.drawable.file_icon_image;
            case "pdf":
                return R.drawable.file_icon_pdf;
            case "doc":
            case "docx":
            case "txt":
                return R.drawable.file_icon_doc;
            case "xls":
            case "xlsx":
                return R.drawable.file_icon_xls;
            default:
                return R.drawable.file_icon_other;
        }
    }

    public static boolean isCanCompressPhotoFile(String path) {
        String ext = normalize(getExt(path));
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("bmp");
    }
}
