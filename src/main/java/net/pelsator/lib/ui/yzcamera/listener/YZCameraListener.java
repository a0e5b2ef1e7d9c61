package net.pelsator.lib.ui.yzcamera.listener;

import android.graphics.Bitmap;

/**
 * Callbacks of YZCameraView.
 */
public class YZCameraListener {

    public interface ErrorListener {
        /**
         * The camera could not be opened or the capture failed.
         */
        void onError();

        /**
         * Video needs the microphone, and the app may not use it.
         */
        void AudioPermissionError();
    }

    public interface CameraListener {
        void captureSuccess(Bitmap bitmap);

        /**
         * @param url        the recorded file
         * @param firstFrame its first frame, null when it can't be read
         * @param duration   its length in ms
         */
        void recordSuccess(String url, Bitmap firstFrame, long duration);
    }

    public interface ClickListener {
        void onClick();
    }
}
