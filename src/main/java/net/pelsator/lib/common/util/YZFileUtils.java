package net.pelsator.lib.common.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import net.pelsator.lib.common.constant.YZCommonConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */
public class YZFileUtils {

    /**
     * True when something exists at the path; false for a null or empty path.
     */
    public static boolean existFiles(String path) {
        return !YZTextUtils.isNull(path) && new File(path).exists();
    }

    /**
     * The MD5 of the file's content as 32 lowercase hex digits; the server knows large files by it.
     * Null when the file can't be read.
     */
    public static String getPathMD5(String path) {
        if (!existFiles(path)) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return MD5Util.toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * The duration of an audio or video file in milliseconds, 0 when it can't be read.
     */
    public static long getMediaDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            releaseQuietly(retriever);
        }
    }

    /**
     * getMediaDuration for each path, in the same order.
     */
    public static List<Long> getMediaDurations(List<String> paths) {
        List<Long> durations = new ArrayList<>();
        for (String path : paths) {
            durations.add(getMediaDuration(path));
        }
        return durations;
    }

    /**
     * Saves the first frame of a video as a JPEG in the image cache folder and returns its path,
     * or null when no frame can be read.
     */
    public static String getMediaThumbnailPath(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            String name = MD5Util.getStringMD5String(path) + ".jpg";
            return saveBitmap(frame, YZCommonConstants.getImageCacheDir() + File.separator + name,
                    Bitmap.CompressFormat.JPEG);
        } catch (RuntimeException e) {
            return null;
        } finally {
            releaseQuietly(retriever);
        }
    }

    /**
     * getMediaThumbnailPath for each path, in the same order.
     */
    public static List<String> getMediaThumbnailPaths(List<String> paths) {
        List<String> thumbnails = new ArrayList<>();
        for (String path : paths) {
            thumbnails.add(getMediaThumbnailPath(path));
        }
        return thumbnails;
    }

    /**
     * Copies the stream into the file, creating its folder, and closes the stream.
     */
    public static void writeStream(InputStream inputStream, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            close(out);
            close(inputStream);
        }
    }

    /**
     * The total size of a file or folder (all files below it), as byteToString text.
     */
    public static String getShowFileDirsSize(String path) {
        if (YZTextUtils.isNull(path)) {
            return YZTextUtils.byteToString(0);
        }
        return YZTextUtils.byteToString(getFileSize(new File(path)));
    }

    /**
     * The size in bytes of a file, or of all files below a folder; 0 when nothing is there.
     */
    public static long getFileSize(File file) {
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
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside the folder and keeps the folder itself; a file is deleted.
     */
    public static void clearFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                clearFiles(child);
                child.delete();
            }
        }
    }

    /**
     * Deletes the file or folder at the path with all it holds.
     */
    public static void deleteFile(String path) {
        if (!existFiles(path)) {
            return;
        }
        File file = new File(path);
        clearFiles(file);
        file.delete();
    }

    /**
     * Reads blockSize bytes from offset on (fewer at the end of the file); null when the file
     * can't be read.
     */
    public static byte[] getBlock(long offset, File file, int blockSize) {
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(file, "r");
            long available = Math.max(0, accessFile.length() - offset);
            byte[] block = new byte[(int) Math.min(blockSize, available)];
            accessFile.seek(offset);
            accessFile.readFully(block);
            return block;
        } catch (IOException e) {
            return null;
        } finally {
            close(accessFile);
        }
    }

    /**
     * Saves the bitmap as a PNG under a new name in the image folder and returns its path.
     */
    public static String saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, YZCommonConstants.getImageFile(), Bitmap.CompressFormat.PNG);
    }

    /**
     * Writes the bitmap to the path in the format and returns the path, or null when there is no
     * bitmap or writing fails.
     */
    public static String saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || YZTextUtils.isNull(path)) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
            out.flush();
            return path;
        } catch (IOException e) {
            return null;
        } finally {
            close(out);
        }
    }

    private static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
