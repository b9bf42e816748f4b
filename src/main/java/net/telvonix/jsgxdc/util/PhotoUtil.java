package net.telvonix.jsgxdc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.telvonix.jsgxdc.base.App;

/**
 * Makes upload copies of photos: turned upright by their EXIF orientation, no wider or taller
 * than MAX_SIDE and saved as JPEG in the app's cache.
 */
public class PhotoUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * The revised copy, or the original file when the photo can't be read or written.
     */
    public static File reviseAndCopyBitmap(String path) {
        File original = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return original;
        }
        try {
            int degrees = 0;
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // Each copy gets a folder of its own, so photos with the same base name don't overwrite
            // each other, and the uploaded file keeps the name upload_<name>.jpg.
            File dir = File.createTempFile("upload", "", App.ctx.getCacheDir());
            dir.delete();
            dir.mkdir();
            File copy = new File(dir, "upload_" + original.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
            FileOutputStream out = new FileOutputStream(copy);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return copy;
        } catch (IOException e) {
            e.printStackTrace();
            return original;
        }
    }
}
