/*
 * Runs the android.hardware.Camera API behind a full-size SurfaceView, with a round shutter and a
 * back label built in code. The host must call onResume to open the camera and onPause to release
 * it. The preview starts once both the camera and the surface holder exist, whichever arrives
 * second. Shutter touches run a small state machine: ACTION_DOWN schedules startRecordRunnable
 * after LONG_PRESS_MS unless the view is photos only, and ACTION_UP either stops a running
 * MediaRecorder or takes a picture if the press never became a hold. Recording unlocks the camera
 * to the recorder, and releaseRecorder locks it back.
 */
package net.pelsator.lib.ui.yzcamera.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.yzcamera.listener.YZCameraListener;

import java.io.File;

/**
 * Camera preview with a shutter button and a back button. A tap on the shutter takes a photo, a
 * press held past half a second records a video until released, as the features allow. Results
 * and failures go to the listeners.
 */
public class YZCameraView extends FrameLayout implements SurfaceHolder.Callback {

    /** Photos only. */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    /** Videos only. */
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    /** Photos and videos. */
    public static final int BUTTON_STATE_BOTH = 0x103;

    /**
     * A release within 500 ms cancels the pending recording start and takes a photo instead.
     */
    private static final long LONG_PRESS_MS = 500;

    private final SurfaceView surfaceView;
    private final View shutterButton;
    private int features = BUTTON_STATE_BOTH;
    private String saveVideoPath;
    /**
     * Default bit rate for startRecord, 1600000 bits per second, that is 1.6 Mbit/s.
     */
    private int mediaQuality = 1600000;
    private YZCameraListener.ErrorListener errorListener;
    private YZCameraListener.CameraListener cameraListener;
    private YZCameraListener.ClickListener leftClickListener;

    /**
     * Null until onResume opens it and again after onPause; each use checks for null first.
     */
    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; startPreview waits for it.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Non-null from startRecord until releaseRecorder; ACTION_UP uses it to choose between
     * stopping a video and taking a photo.
     */
    private MediaRecorder recorder;
    private String videoFile;
    /**
     * Taken from elapsedRealtime, so the reported duration ignores wall-clock changes.
     */
    private long recordStart;
    /**
     * True between ACTION_DOWN and its ACTION_UP or ACTION_CANCEL; an ACTION_UP without it is
     * ignored.
     */
    private boolean pressed;
    /**
     * True once the long-press runnable fired, so the release takes no photo even when recording
     * could not start.
     */
    private boolean held;
    /**
     * True while a takePicture is in flight; further taps are dropped until its callback runs.
     */
    private boolean capturing;

    /**
     * Posted on this view, so it runs on the UI thread, like the touch handling that cancels it.
     */
    private final Runnable startRecordRunnable = () -> {
        held = true;
        startRecord();
    };

    public YZCameraView(Context context) {
        this(context, null);
    }

    public YZCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // dp(72) rounds half up from the display density, e.g. 108 px at density 1.5.
        int size = dp(72);
        shutterButton = new View(context);
        shutterButton.setId(R.id.camera_shutter);
        shutterButton.setContentDescription(context.getString(R.string.ui_camera_shutter));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke(dp(6), 0xFFBDBDBD);
        shutterButton.setBackground(circle);
        LayoutParams shutterParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterParams.bottomMargin = dp(40);
        addView(shutterButton, shutterParams);
        // A touch listener rather than a click listener, so press and release are handled
        // separately.
        shutterButton.setOnTouchListener(this::onShutterTouch);

        TextView backButton = new TextView(context);
        backButton.setId(R.id.camera_back);
        backButton.setText(R.string.ui_camera_back);
        backButton.setTextColor(Color.WHITE);
        backButton.setPadding(dp(16), dp(16), dp(16), dp(16));
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        backParams.bottomMargin = dp(52);
        backParams.leftMargin = dp(32);
        addView(backButton, backParams);
        backButton.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
    }

    /**
     * BUTTON_STATE_ONLY_CAPTURE, BUTTON_STATE_ONLY_RECORDER or BUTTON_STATE_BOTH.
     */
    public void setFeatures(int features) {
        this.features = features;
    }

    /**
     * Folder the videos are written to.
     */
    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    /**
     * Video bit rate, in bits per second.
     */
    public void setMediaQuality(int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    public void setErrorLisenter(YZCameraListener.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setCameraLisenter(YZCameraListener.CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setLeftClickListener(YZCameraListener.ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    /**
     * Returns early when the camera is already open, so repeated calls don't open it twice.
     */
    public void onResume() {
        if (camera != null) {
            return;
        }
        // Camera.open throws when the camera is busy or not permitted and returns null when there
        // is no back camera; both cases end in onError.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            reportError();
            return;
        }
        // Rotates the preview for portrait; startRecord writes the same 90 degrees as the file's
        // orientation hint.
        camera.setDisplayOrientation(90);
        startPreview();
    }

    public void onPause() {
        // The pending long press is cancelled first, so it can't start a recording on a camera
        // that is about to be released.
        removeCallbacks(startRecordRunnable);
        pressed = false;
        capturing = false;
        // The recorder goes before the camera, since releaseRecorder locks the camera it was
        // using.
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Called from onResume, surfaceCreated and after each photo, so whichever of camera and
     * surface comes last starts the preview.
     */
    private void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            reportError();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder makes startPreview skip until a new surface is created.
        surfaceHolder = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onShutterTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                held = false;
                // Photos-only mode never schedules a recording, so any press length takes a photo.
                if (features != BUTTON_STATE_ONLY_CAPTURE) {
                    postDelayed(startRecordRunnable, LONG_PRESS_MS);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // An ACTION_UP without a tracked press, e.g. after onPause cleared pressed, does
                // nothing.
                if (!pressed) {
                    return true;
                }
                pressed = false;
                // A release before 500 ms removes the runnable, so no recording starts.
                removeCallbacks(startRecordRunnable);
                if (recorder != null) {
                    stopRecord();
                } else if (!held && features != BUTTON_STATE_ONLY_RECORDER) {
                    takePicture();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops any recording without a result callback.
                pressed = false;
                removeCallbacks(startRecordRunnable);
                releaseRecorder();
                return true;
            default:
                return true;
        }
    }

    private void takePicture() {
        if (camera == null) {
            reportError();
            return;
        }
        // Ignores taps while a picture is in flight.
        if (capturing) {
            return;
        }
        capturing = true;
        camera.takePicture(null, null, (data, cam) -> {
            // The preview stops once a picture is taken, so it is restarted before the JPEG is
            // decoded.
            capturing = false;
            startPreview();
            // Missing data or a JPEG that can't be decoded is reported through onError.
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                reportError();
            } else if (cameraListener != null) {
                cameraListener.captureSuccess(bitmap);
            }
        });
    }

    private void startRecord() {
        if (camera == null) {
            reportError();
            return;
        }
        // Without RECORD_AUDIO no recorder is made; held stays true, so the release that follows
        // does nothing.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (errorListener != null) {
                errorListener.AudioPermissionError();
            }
            return;
        }
        // Falls back to the app's cache folder; the result of mkdirs is not checked, and a folder
        // that can't be written fails later in prepare.
        File dir = new File(saveVideoPath == null ? getContext().getCacheDir().getPath() : saveVideoPath);
        dir.mkdirs();
        // The name comes from the current millis, as in video_<millis>.mp4.
        videoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getPath();
        recorder = new MediaRecorder();
        try {
            // The camera must be unlocked before MediaRecorder can take it. The setters follow
            // MediaRecorder's required order: sources, then output format, then encoders, then
            // prepare and start.
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncodingBitRate(mediaQuality);
            recorder.setOrientationHint(90);
            recorder.setOutputFile(videoFile);
            // The recorder gets the preview surface only while one exists.
            if (surfaceHolder != null && surfaceHolder.getSurface() != null) {
                recorder.setPreviewDisplay(surfaceHolder.getSurface());
            }
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            // Any failure releases the recorder, which relocks the camera, and then reports
            // onError.
            releaseRecorder();
            reportError();
        }
    }

    private void stopRecord() {
        // Duration is measured before stop, from recordStart to now.
        long duration = SystemClock.elapsedRealtime() - recordStart;
        try {
            // stop throws when no valid data was recorded, e.g. a very short recording; then only
            // onError is called, with no recordSuccess.
            recorder.stop();
        } catch (RuntimeException e) {
            releaseRecorder();
            reportError();
            return;
        }
        releaseRecorder();
        if (cameraListener != null) {
            // Reads the first frame on the calling thread before the callback gets it.
            cameraListener.recordSuccess(videoFile, firstFrame(videoFile), duration);
        }
    }

    /**
     * Any failure to open or decode the file gives null, as the listener's firstFrame contract
     * allows. The retriever is released in every case.
     */
    private static Bitmap firstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    /**
     * Can be called again with no effect; it relocks the camera only while the camera is still
     * open.
     */
    private void releaseRecorder() {
        if (recorder == null) {
            return;
        }
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
    }

    private void reportError() {
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    /**
     * Rounds half up for positive values, e.g. dp(6) at density 1.5 is 9 + 0.5 = 9.5, giving 9 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
