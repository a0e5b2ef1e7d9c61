/*
 * Turns an inflated layout into a video preview screen with a video view, a control bar, a back
 * button, a play button and a loading spinner. The view registers itself as the controller's seek,
 * play-state and touch listener. It feeds the controller from a 100 ms handler loop that copies
 * the video's position and buffer percentage while it is playing. Once the player is prepared,
 * playback begins, the duration is pushed to the controller, the bars' visibility change is
 * scheduled for 5 seconds later and the loop starts. On completion the bar returns to zero and the
 * play button reappears.
 */
package net.pelsator.lib.ui.yzvideopreview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import net.pelsator.lib.ui.R;

public class YZVideoPreviewView extends RelativeLayout implements YZVideoController.onPlayerButtonClickListener,
    YZVideoController.onSeekChangeListener,YZVideoController.onVideoPlayListener {
    private View rootView;

    private YZVideoController videoController;
    private YZFullScreenVideoView videoView;
    private Uri uri;


    private RelativeLayout rlTop;
    private RelativeLayout rlBottom;
    private ImageView ivBack;
    private ProgressBar pgLoad;
    private ImageView ivPlay;

    /**
     * Created on the constructing thread, so both runnables run there and can update the views.
     */
    private Handler mHandler = new Handler();

    /**
     * Set only in onPrepared, so reattaching does not start the loop before the media is ready.
     */
    private boolean refreshStarted;

    /**
     * Posted 5 s after prepare and after each seek ends, and removed when a seek starts, so the
     * bars do not change in the middle of a drag.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            videoView.showOrHide();
        }
    };

    /**
     * Reposts itself every 100 ms even while paused, but pushes values only while playing, so a
     * paused bar keeps its last position.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if(videoView.isPlaying()){
                videoController.setCurrentTime(videoView.getCurrentPosition(),
                    videoView.getBufferPercentage());
            }
            mHandler.postDelayed(this, 100);
        }
    };
    private OnClickListener onBackListener;


    public YZVideoPreviewView(Context context) {
        this(context, null);
    }

    public YZVideoPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZVideoPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttr(attrs);
    }

    private void initAttr(AttributeSet attrs) {

    }


    private void initView() {
        rootView = inflate(getContext(), R.layout.ui_video_preview_view, this);
        videoController = (YZVideoController) rootView.findViewById(R.id.vc_mb_play);
        videoView = (YZFullScreenVideoView) rootView.findViewById(R.id.video_view);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        rlTop = (RelativeLayout) rootView.findViewById(R.id.rl_top);
        rlBottom = (RelativeLayout) rootView.findViewById(R.id.rl_bottom);
        ivPlay = (ImageView) rootView.findViewById(R.id.iv_video_play);
        pgLoad = (ProgressBar) rootView.findViewById(R.id.pg_display);
        pgLoad.setVisibility(VISIBLE);
        videoView.prepare(rlTop, rlBottom);
        ivBack.setOnClickListener(v -> {
            if(onBackListener != null){
                onBackListener.onClick(v);
            }
        });
        videoController.setVideoView(videoView);
        videoController.setonSeekChangeListener(this);
        videoController.setonPlayerButtonClickListener(this);
        videoController.setOnVideoPlayListener(this);
        // Toggles playback. When starting from position 0 it also calls begin(null), and it
        // updates the controller's pause flag so that the next reset() reports the right state.
        ivPlay.setOnClickListener(v -> {
            if(videoView.isPlaying()){
                videoView.pause();
                videoController.setBPuase(true);
                ivPlay.setVisibility(VISIBLE);
            }else{
                videoView.start();
                if(videoController.getCurrentTime() == 0){
                    videoView.begin(null);
                }
                videoController.setBPuase(false);
                ivPlay.setVisibility(GONE);
            }
        });
        // uri cannot have been set yet during construction, because setVideoUri can only be called
        // afterwards; a source has to be supplied by calling playVideo again.
        playVideo(uri);

    }

    public void setVideoUri(Uri uri){
        this.uri = uri;
    }

    public void setOnBackListener(OnClickListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    //通过设定的路径，读取视频文件
    public void playVideo(Uri uri){
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Duration is pushed only here, after preparation, and any pending hide is
                // replaced before the 5 s timer is rearmed.
                videoView.begin(mp);
                videoController.setDuration(videoView.getDuration());
                mHandler.removeCallbacks(hideRunnable);
                mHandler.postDelayed(hideRunnable, 5000);
                refreshStarted = true;
                mHandler.post(refreshRunnable);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.end(mp);
                ivPlay.setVisibility(VISIBLE);
                // Zero makes the controller's reset() take the pause branch, so onVideoPause runs
                // along with the explicit ivPlay change.
                videoController.setCurrentTime(0, 0);
            }
        });

        videoView.setOnTouchListener(videoView);
    }


    @Override
    public void onStartSeek() {
        mHandler.removeCallbacks(hideRunnable);
    }

    @Override
    public void onStopSeek() {
        mHandler.postDelayed(hideRunnable, 5000);
    }

    @Override
    public void onVideoPlay() {
        // Reached from reset() on each refresh tick while the video plays past zero, and it clears
        // the loading spinner.
        pgLoad.setVisibility(GONE);
        ivPlay.setVisibility(GONE);
    }

    @Override
    public void onVideoPause() {
        // The play button appears only once the spinner is gone, so during initial loading the
        // spinner is shown on its own.
        if(pgLoad.getVisibility() == GONE){
            ivPlay.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onMediaPlay() {
        videoView.start();
    }

    @Override
    public void onMediaPause() {
        videoView.pause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(refreshStarted){
            // Removing first keeps a second copy of the loop from running after repeated attaches.
            mHandler.removeCallbacks(refreshRunnable);
            mHandler.post(refreshRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(refreshRunnable);
        super.onDetachedFromWindow();
    }
}
