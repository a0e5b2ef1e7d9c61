package net.pelsator.module.scan.helper;

import android.os.Handler;
import android.os.Message;

/**
 * The capture screen's handler: runs the preview, hands what the decode thread read to the screen, and
 * asks for frames again when the screen restarts the scan.
 */
public final class CapturedDecoderHandler extends Handler {

    private final CapturedDecoder decoder;

    public CapturedDecoderHandler(CapturedDecoder decoder) {
        this.decoder = decoder;
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == ZBarState.ZBAR_DECODE_SUCCEEDED.value()) {
            decoder.handleDecode((String) message.obj);
        } else if (message.what == ZBarState.ZBAR_DECODE_BITMAP.value()) {
            decoder.handleBitMapDecode((String) message.obj);
        } else if (message.what == ZBarState.ZBAR_RESTART_PREVIEW.value()) {
            CameraManager.get().requestPreviewFrame();
        }
    }

    /** Stops the preview and drops the messages not yet handled. */
    public void quitSynchronously() {
        CameraManager.get().stopPreview();
        removeMessages(ZBarState.ZBAR_DECODE_SUCCEEDED.value());
        removeMessages(ZBarState.ZBAR_DECODE_BITMAP.value());
        removeMessages(ZBarState.ZBAR_RESTART_PREVIEW.value());
    }
}
