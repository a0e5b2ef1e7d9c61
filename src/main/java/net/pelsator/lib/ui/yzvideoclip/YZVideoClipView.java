/*
 * Shows a video above a text giving the clip's start and end, and a seek bar whose progress is the
 * clip start in ms. setVideoPath reads the duration and sizes the bar; clipStartMs and clipEndMs
 * turn the bar's progress into the clip bounds that showRange prints. cutVideo hands those bounds
 * to cut on a new thread, which copies samples from a MediaExtractor into a MediaMuxer. The result
 * reaches the listener through a main-thread Handler.
 */
package net.pelsator.lib.ui.yzvideoclip;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import net.pelsator.lib.common.util.YZFileUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.ui.R;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Plays a video and lets the user choose where a clip of at most MAX_CLIP_MS starts; cutVideo
 * copies that part, without re-encoding, into a new MP4 file and reports its path.
 */
public class YZVideoClipView extends LinearLayout {

    public interface OnVideoClipListener {
        /**
         * @param path the clipped file, or the untouched source when it could not be cut
         */
        void onFinish(String path);

        void onStart();
    }

    /** Longest clip, in ms. */
    public static final int MAX_CLIP_MS = 20 * 1000;

    private final VideoView videoView;
    private final SeekBar startBar;
    private final TextView rangeText;
    /**
     * Carries onFinish from the cutting thread back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String videoPath;
    private long durationMs;
    private OnVideoClipListener listener;

    public YZVideoClipView(Context context) {
        this(context, null);
    }

    public YZVideoClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        rangeText = new TextView(context);
        rangeText.setId(R.id.video_clip_range);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        rangeText.setPadding(padding, padding, padding, 0);
        addView(rangeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        startBar = new SeekBar(context);
        startBar.setId(R.id.video_clip_start);
        startBar.setPadding(padding, padding, padding, padding);
        addView(startBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        startBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange();
                // Only user drags seek the video, so the setProgress(0) in setVideoPath does not
                // move playback.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
        durationMs = YZFileUtils.getMediaDuration(path);
        // The bar's maximum is the latest start that still leaves a full clip: a 50,000 ms video
        // gives 30,000, and a video of 20 s or less gives 0, so its clip is the whole file.
        startBar.setMax((int) Math.max(0, durationMs - MAX_CLIP_MS));
        startBar.setProgress(0);
        showRange();
        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(mp -> videoView.start());
    }

    public void setOnVideoClipListener(OnVideoClipListener listener) {
        this.listener = listener;
    }

    private long clipStartMs() {
        return startBar.getProgress();
    }

    private long clipEndMs() {
        // Clamped to the duration: for the 50 s example with start 30,000 the end is 50,000. If
        // durationMs is 0 the end is 0 too, which cut takes as "to the end".
        return Math.min(durationMs, clipStartMs() + MAX_CLIP_MS);
    }

    private void showRange() {
        rangeText.setText(getContext().getString(R.string.ui_video_clip_range,
                YZTextUtils.getSeconds(clipStartMs()), YZTextUtils.getSeconds(clipEndMs())));
    }

    /**
     * Cuts the chosen part on a worker thread; the listener hears onStart first and onFinish on
     * the main thread when done.
     */
    public void cutVideo() {
        videoView.pause();
        if (listener != null) {
            listener.onStart();
        }
        // Path, bounds and folder are read here on the main thread, so a later setVideoPath or
        // drag does not change a cut that is already running.
        final String source = videoPath;
        final long startUs = clipStartMs() * 1000;
        final long endUs = clipEndMs() * 1000;
        final File dir = clipDir();
        new Thread(() -> {
            String result;
            try {
                result = cut(source, new File(dir, "clip_" + System.currentTimeMillis() + ".mp4"), startUs, endUs);
            } catch (Exception e) {
                // Any failure falls back to the source path, so the listener still hears onFinish,
                // with the untouched file.
                result = source;
            }
            final String path = result;
            mainHandler.post(() -> {
                // The listener is read when the post runs, so the one set at that moment is the
                // one that hears it.
                if (listener != null) {
                    listener.onFinish(path);
                }
            });
        }).start();
    }

    private File clipDir() {
        // The app's external movies folder when it is available, else the internal cache.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * Copies the samples of every track from startUs to endUs (endUs 0: to the end) into target.
     */
    static String cut(String source, File target, long startUs, long endUs) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(source);
            muxer = new MediaMuxer(target.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE any track declares, so
            // the one shared buffer can hold each sample read.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                muxerTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            // Every track is added before start, since the muxer takes no new tracks once started.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < trackCount; i++) {
                // Tracks are copied one after another with only one selected at a time, so the
                // extractor returns that track's samples alone.
                extractor.selectTrack(i);
                // Seeking to the previous sync sample makes each track begin on a key frame, so
                // the clip may start a little before startUs.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                while (true) {
                    info.size = extractor.readSampleData(buffer, 0);
                    long time = extractor.getSampleTime();
                    if (info.size < 0 || (endUs > 0 && time > endUs)) {
                        break;
                    }
                    info.offset = 0;
                    // Times are shifted so the clip starts at 0, and samples from before startUs
                    // clamp to 0; with startUs 30,000,000 a sample at 30,500,000 is written at
                    // 500,000.
                    info.presentationTimeUs = Math.max(0, time - startUs);
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(muxerTracks[i], buffer, info);
                    if (!extractor.advance()) {
                        break;
                    }
                }
                // Unselecting leaves the next track as the only one selected.
                extractor.unselectTrack(i);
            }
            // stop runs only when every track was copied; the finally block releases muxer and
            // extractor on success and on failure alike.
            muxer.stop();
            return target.getPath();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }
}
