/*
 * Static helpers for checking that files exist, converting between dp and px using the display
 * density, formatting a millisecond count as mm:ss, reading a media file's duration, and deleting
 * files recursively. getMediaDuration calls existFiles first so that absent paths skip the
 * MediaPlayer entirely. The File overload of clearFiles recurses into directories.
 */
package net.pelsator.lib.ui.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

public class YZPartyUtils {

    /**
     * 判断文件是否存在，只要其中一个不存在即返回false
     *
     * @param list 文件路径数组
     * @return 文件是否存在
     */
    public static boolean existFiles(String... list) {
        boolean isSuccess = false;
        // Null or empty input returns false, so a call with no paths never counts as all existing.
        if (null == list || list.length <= 0) return false;

        int fileCount = list.length;
        int exitCount = 0;

        for (String path : list) {
            File file = new File(path);
            if (file.exists()) {
                exitCount++;
            }
        }

        // Every path must exist; one missing file leaves isSuccess false.
        if (exitCount == fileCount) isSuccess = true;

        return isSuccess;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 2.75 gives 8.25 + 0.5
        // = 8.75, cast to 8.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getSeconds(int milliseconds) {
        // Integer division drops partial seconds: 125500 ms gives 125 s, so 2 minutes and 5
        // seconds, formatted as 02:05; minutes are not capped at 59.
        int totalSeconds = milliseconds / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (minutes < 10) stringBuilder.append("0");
        stringBuilder.append(minutes);
        stringBuilder.append(":");
        if (seconds < 10)
            stringBuilder.append("0");
        stringBuilder.append(seconds);
        return stringBuilder.toString();
    }

    /**
     * Synchronized on the class, so duration reads run one at a time; returns 0 for a missing file
     * or an IOException.
     */
    public static synchronized long getMediaDuration(String path) {
        if (!existFiles(path)) {
            return 0;
        }
        long duration;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // The player is released on every path, including the early return from the catch
            // block.
            mediaPlayer.release();
        }
        return duration;
    }

    public static void clearFiles(String... paths) {
        if (null == paths) return;
        for (String path : paths) {

            clearFiles(new File(path));
        }
    }

    public static void clearFiles(File... files) {
        if (null == files) return;
        for (File file : files) {
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    // Directories are emptied recursively but their own entries are left in place;
                    // listFiles may return null, which the null check at the top of this overload
                    // handles.
                    clearFiles(file.listFiles());
                }
            }
        }
    }
}
