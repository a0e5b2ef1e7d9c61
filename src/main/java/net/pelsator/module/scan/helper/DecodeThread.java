/*
 * Runs a Looper on its own thread so that frames and pictures are decoded away from the screen's
 * thread. run creates the handler, releases anyone waiting in getHandler, and then asks
 * CameraManager for the first frame. Each frame that yields no text triggers a request for the
 * next one, so decoding goes frame by frame until a code is read. Decoded text goes back to the
 * decoder's handler, and a picture's reply carries null text when nothing was read.
 */
package net.pelsator.module.scan.helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.concurrent.CountDownLatch;

/**
 * The thread that reads QR codes, with ZXing, from the camera's preview frames (ZBAR_DECODE) and from
 * pictures (ZBAR_DECODE_BITMAP), and tells the capture screen through its handler.
 */
public final class DecodeThread extends Thread {

    private final CapturedDecoder decoder;
    /**
     * This is counted down once the handler exists, so getHandler blocks its callers until run has
     * created the handler.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CapturedDecoder decoder) {
        this.decoder = decoder;
    }

    /** The decode thread's handler, once the thread runs. */
    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // Looper.prepare must come before the handler is created, because the handler binds to
        // this thread's looper.
        Looper.prepare();
        handler = new DecodeHandler();
        handlerInitLatch.countDown();
        CameraManager.get().requestPreviewFrame(handler, ZBarState.ZBAR_DECODE.value());
        Looper.loop();
    }

    private final class DecodeHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            if (message.what == ZBarState.ZBAR_DECODE.value()) {
                String text = decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                if (text != null) {
                    decoder.getHandler().obtainMessage(ZBarState.ZBAR_DECODE_SUCCEEDED.value(), text).sendToTarget();
                } else {
                    // When no code is found, another frame is requested; without this the one-shot
                    // preview callback would not fire again and scanning would stall.
                    CameraManager.get().requestPreviewFrame(this, ZBarState.ZBAR_DECODE.value());
                }
            } else if (message.what == ZBarState.ZBAR_DECODE_BITMAP.value()) {
                String text = decodeBitmap((Bitmap) message.obj);
                decoder.getHandler().obtainMessage(ZBarState.ZBAR_DECODE_BITMAP.value(), text).sendToTarget();
            }
        }
    }

    /**
     * The frame comes in the camera's landscape axes; the screen is portrait, so its Y plane is turned
     * a quarter clockwise before the screen's crop rectangle (getX, getY, crop size) is read from it.
     */
    private String decodeFrame(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) of the landscape frame lands at row x, column height-1-y of a
                // height-wide image. For example, with width 4 and height 3, pixel (0,0) goes to
                // index 0*3+3-0-1 = 2, the right end of the top row.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int left = decoder.getX();
        int top = decoder.getY();
        int cropWidth = decoder.getCropWidth();
        int cropHeight = decoder.getCropHeight();
        // A crop that is empty or spills past the rotated frame (height wide, width tall) falls
        // back to the whole frame.
        if (cropWidth <= 0 || cropHeight <= 0 || left + cropWidth > height || top + cropHeight > width) {
            left = 0;
            top = 0;
            cropWidth = height;
            cropHeight = width;
        }
        // Only the Y plane is read: the rotated array is height wide and width tall, and false
        // leaves it unmirrored.
        return decode(new PlanarYUVLuminanceSource(rotated, height, width, left, top, cropWidth, cropHeight, false));
    }

    private String decodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
    }

    private static String decode(LuminanceSource source) {
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        }
    }
}
