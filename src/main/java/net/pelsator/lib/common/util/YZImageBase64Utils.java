package net.pelsator.lib.common.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Images as Base64 data urls ("data:image/png;base64,..."), as a web page takes them.
 */
public class YZImageBase64Utils {

    /**
     * The bitmap as a PNG data url; null for no bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        byte[] bytes = YzBitmapUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.PNG);
        return "data:image/png;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * The image file as a data url typed by its suffix; null when it can't be read.
     */
    public static String imagePathToBase64(String path) {
        if (!YZFileUtils.existFiles(path)) {
            return null;
        }
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
        } catch (IOException e) {
            return null;
        }
        String suffix = YZTextUtils.getSuffix(path).toLowerCase();
        String type = "jpg".equals(suffix) ? "jpeg" : (YZTextUtils.isNull(suffix) ? "png" : suffix);
        return "data:image/" + type + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
