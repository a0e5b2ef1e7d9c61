/*
 * Builds a QR code bitmap for a string with ZXing, optionally overlays a centered logo, saves the
 * result as a JPEG and shows it in an ImageView. createQRImage drives the steps: encode to a bit
 * matrix, map modules to black or white pixels, hand the bitmap to addLogo, compress it to the
 * path, and only after a successful save set the image view. Failures at any step are caught and
 * reported as false.
 */
package net.pelsator.module.scan.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具类
 *
 */

public class QrcodeUtils {

    /**
     * 生成带logo的二维码图片
     * @param content   二维码内容
     * @param width     生成图片宽度
     * @param height    生成图片高度
     * @param logoBitmap   插入二维码bitmap
     * @param path      保存地址
     * @param imageView    显示对应二维码图片的imageview
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logoBitmap, String path, ImageView imageView) {
        // Returns true only when the image was saved to path and shown in imageView.
        try {
            // Null or empty content returns false before anything is encoded.
            if (content == null || "".equals(content)) {
                return false;
            }
            // Hints ask for UTF-8 text, level H error correction, the highest level, which
            // tolerates the most damaged area such as the one a logo covers, and a quiet-zone
            // margin of one module.
            Map<EncodeHintType, Object> hints = new HashMap<>();
            //设置参数
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置空白边距的宽度
            hints.put(EncodeHintType.MARGIN, 1);

            //生成二维码
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // If encode throws, bitMatrix stays null, and the first get in the loop below throws,
            // which the outer catch turns into false.
            BitMatrix bitMatrix = null;
            try {
                bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height,hints);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            //设置二维码颜色
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row by row at y * width + x, for example (3, 2) in a
                        // 200-wide image at index 403; set modules become opaque black, the rest
                        // opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //转为bitmap
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width, matching the row-by-row layout of pixels.
            bitmap.setPixels(pixels,0,width,0,0,width,height);
            //插入logo
            if (null != logoBitmap) {
                // addLogo may return null, in which case nothing is saved and the method returns
                // false.
                bitmap = addLogo(bitmap, logoBitmap);
            }
            //保存
            boolean isSuccess = false;
            if (bitmap != null) {
                // Try-with-resources closes the file stream even when compress throws; the image
                // is written at JPEG quality 100.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
            // The image view is updated only after the file was written successfully.
            if (isSuccess) {
                imageView.setImageBitmap(bitmap);
            }
            return isSuccess;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap qrCodeBitmap,Bitmap logo) {
        // A null or zero-sized QR bitmap gives null, while a null or zero-sized logo returns the
        // QR bitmap unchanged.
        if (null == qrCodeBitmap) {
            return null;
        }
        if (null == logo) {
            return qrCodeBitmap;
        }
        //获取原图和logo本身的宽高数据
        int qrcodeWidth = qrCodeBitmap.getWidth();
        int qrcodeHeight = qrCodeBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (qrcodeWidth == 0 || qrcodeHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrCodeBitmap;
        }
        //logo大小为二维码整体大小的1/5
        float scaleFactor = qrcodeWidth  * 1.0f / 5 / logoWidth;
        Bitmap newBmp = Bitmap.createBitmap(qrcodeWidth,qrcodeHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBmp);
            canvas.drawBitmap(qrCodeBitmap,0,0,null);
            // Scaling about the center keeps a logo drawn centered in unscaled coordinates
            // centered: with the numbers above it is drawn from x 150 to 350, and scaling by 0.5
            // about 250 maps that to 200 to 300.
            canvas.scale(scaleFactor,scaleFactor,qrcodeWidth /2, qrcodeHeight /2);
            canvas.drawBitmap(logo, (qrcodeWidth  - logoWidth)/2,(qrcodeHeight - logoHeight)/2,null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure yields null, which createQRImage treats as nothing to save.
            newBmp = null;
            e.printStackTrace();
        }
        return newBmp;
    }
}
