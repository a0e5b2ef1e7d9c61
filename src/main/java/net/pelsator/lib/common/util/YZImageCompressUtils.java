package net.pelsator.lib.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 图片压缩: images are scaled down to at most 1920 pixels on the long side and written as JPEG.
 */
public class YZImageCompressUtils {
    private static final int MAX_SIDE = 1920;

    /**
     * Compresses each image into the folder; emits the new files in the order given (an image
     * that can't be decoded is passed on unchanged).
     */
    public static Observable<List<File>> compressImage(File dir, List<File> files) {
        return Observable.fromCallable(() -> {
            List<File> result = new ArrayList<>();
            for (File file : files) {
                result.add(compressFile(file, dir, 0));
            }
            return result;
        });
    }

    /**
     * A compression of one image into the app's cache folder, set up with setMaxSize and run by
     * asObservable.
     */
    public static Builder compress(Context context, File file) {
        return new Builder(context.getCacheDir(), file);
    }

    public static class Builder {
        private final File dir;
        private final File file;
        private int maxSize;

        Builder(File dir, File file) {
            this.dir = dir;
            this.file = file;
        }

        /**
         * The largest size of the result in megabytes; the JPEG quality is lowered until it fits.
         */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Observable<File> asObservable() {
            return Observable.fromCallable(() -> compressFile(file, dir, maxSize * 1024L * 1024L));
        }
    }

    private static File compressFile(File file, File dir, long maxBytes) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxBytes > 0 && bytes.size() > maxBytes && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + YZTextUtils.getFileNameWithoutSuffix(file.getName()) + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out;
    }
}
