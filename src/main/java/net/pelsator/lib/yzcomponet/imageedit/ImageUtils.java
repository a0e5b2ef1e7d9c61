package net.pelsator.lib.yzcomponet.imageedit;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片读写工具
 */
public class ImageUtils {

    /**
     * Writes the bitmap to path, as PNG when the path ends in .png and as JPEG otherwise.
     *
     * @return false when the bitmap is null or the file cannot be written
     */
    public static boolean writeImage(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
