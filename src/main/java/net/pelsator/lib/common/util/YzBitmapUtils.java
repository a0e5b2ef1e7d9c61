package net.pelsator.lib.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap工具类
 */
public class YzBitmapUtils {

    /**
     * A copy of the bitmap on a white canvas enlarged by the ratio on each axis, with the bitmap
     * centred: a margin of 0.4 gives a canvas 1.4 times the size. Printing it fit to the page
     * shrinks the bitmap by that much.
     */
    public static Bitmap scaleBitmapMargin(Bitmap bitmap, double margin) {
        int width = (int) Math.round(bitmap.getWidth() * (1 + margin));
        int height = (int) Math.round(bitmap.getHeight() * (1 + margin));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f, null);
        return result;
    }

    /**
     * Downloads and decodes the image at the url; null when that fails. Blocks: call it off the
     * main thread.
     */
    public static Bitmap returnBitmap(String url) {
        if (YZTextUtils.isNull(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoInput(true);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }
}
