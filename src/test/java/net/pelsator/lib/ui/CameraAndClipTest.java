/*
 * Robolectric tests drive the camera layout's shutter with synthetic touch events and the clip
 * view's cutVideo. Each callback is recorded as a string in events. openCamera builds the layout,
 * sets its button state, save folder and listeners, then calls onResume before any touch. A tap
 * gives "photo"; a hold of about three seconds gives "video <path> <duration>"; a hold without
 * RECORD_AUDIO gives "no audio". The clip test seeds Robolectric's media shadows with one track
 * and a duration, then polls for onFinish to report a new file holding the same sample bytes.
 */
package net.pelsator.lib.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import net.pelsator.lib.ui.yzcamera.listener.YZCameraListener;
import net.pelsator.lib.ui.yzcamera.view.YzCameraLayout;
import net.pelsator.lib.ui.yzvideoclip.YZVideoClipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job: take a photo or video and trim a video, on Robolectric's camera, through the camera
 * layout (ui_camera_layout with YZCameraView) and the clip view that the capture and trim
 * screens host.
 */
// The app class of the manifest is not in the build yet.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class CameraAndClipTest {

    /**
     * Holds one entry per callback, in the order they ran, which the assertions compare exactly.
     */
    private final List<String> events = new ArrayList<>();

    private YzCameraLayout openCamera(Activity activity, File saveDir) {
        YzCameraLayout layout = new YzCameraLayout(activity);
        activity.setContentView(layout);
        layout.setButtonState(0x103);
        // The recorded video must land directly inside this folder.
        layout.setSavePath(saveDir.getPath());
        // Both error callbacks become entries, so any error makes the event checks fail.
        layout.setErrorListener(new YZCameraListener.ErrorListener() {
            @Override
            public void onError() {
                events.add("error");
            }

            @Override
            public void AudioPermissionError() {
                events.add("no audio");
            }
        });
        layout.setCameraListener(new YZCameraListener.CameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                events.add("photo");
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame, long duration) {
                // The test later splits this on spaces into token, path and duration, so it
                // assumes the save path has no space.
                events.add("video " + url + " " + duration);
            }
        });
        // Opens the camera before any shutter touch.
        layout.onResume();
        return layout;
    }

    /**
     * Sends a single event at (10, 10) with equal down and event times and no meta state; the
     * event is not recycled.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void tapTakesAPhotoAndHoldingRecordsAVideoIntoTheSaveFolder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted so the hold can record sound instead of reporting the missing permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        File saveDir = Files.createTempDirectory("camera").toFile();
        YzCameraLayout layout = openCamera(activity, saveDir);
        View shutter = layout.findViewById(R.id.camera_shutter);

        touch(shutter, MotionEvent.ACTION_DOWN);
        // Down then up with no looper time between them, so this is a tap.
        touch(shutter, MotionEvent.ACTION_UP);
        touch(shutter, MotionEvent.ACTION_DOWN);
        // Keeps the shutter held while 3000 ms of main-looper time pass, which is why the duration
        // must be at least 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        touch(shutter, MotionEvent.ACTION_UP);

        // Exactly two entries: no error or "no audio" came between the photo and the video.
        assertEquals(2, events.size());
        assertEquals("photo", events.get(0));
        String[] video = events.get(1).split(" ");
        assertEquals("video", video[0]);
        // The parent of the returned path equals the save folder, so the file sits directly in it.
        assertEquals(saveDir.getPath(), new File(video[1]).getParent());
        assertTrue(video[1].endsWith(".mp4"));
        assertTrue(Long.parseLong(video[2]) >= 2000);
    }

    @Test
    public void holdWithoutMicrophoneReportsItAndTakesNoPhoto() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No RECORD_AUDIO grant in this test.
        YzCameraLayout layout = openCamera(activity, Files.createTempDirectory("camera").toFile());
        View shutter = layout.findViewById(R.id.camera_shutter);

        touch(shutter, MotionEvent.ACTION_DOWN);
        // A 600 ms hold, longer than a tap, runs into the missing microphone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(shutter, MotionEvent.ACTION_UP);

        // Only "no audio" is recorded, so the hold took no photo either.
        assertEquals("[no audio]", events.toString());
    }

    @Test
    public void cutVideoWritesTheClipToANewFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File source = File.createTempFile("source", ".mp4");
        // The whole output file must equal these eight bytes.
        byte[] samples = {1, 2, 3, 4, 5, 6, 7, 8};
        // Registers one AVC 320x240 track carrying the samples for the source path.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(source.getPath()),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), samples);
        // The retriever reports the source as 30000 ms long.
        ShadowMediaMetadataRetriever.addMetadata(source.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        YZVideoClipView clipView = new YZVideoClipView(activity);
        activity.setContentView(clipView);
        // The path is set before the listener and the cut.
        clipView.setVideoPath(source.getPath());
        String[] result = new String[1];
        clipView.setOnVideoClipListener(new YZVideoClipView.OnVideoClipListener() {
            @Override
            public void onFinish(String path) {
                result[0] = path;
            }

            @Override
            public void onStart() {
                events.add("start");
            }
        });

        clipView.cutVideo();
        // cutVideo finishes off the main thread. The loop makes up to 100 passes of 50 ms, idling
        // the main looper so onFinish can be delivered, and then gives up.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("[start]", events.toString());
        // The clip goes to a new path, never over the source.
        assertNotEquals(source.getPath(), result[0]);
        assertArrayEquals(samples, Files.readAllBytes(new File(result[0]).toPath()));
    }
}
