/*
 * Stand-in for GSYVideoPlayer, which no registry serves: only the members the app calls, written
 * from its callers; it plays through the platform MediaPlayer.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * A video view: the subclass's layout (getLayoutId) over a surface the stream plays on. Taps go to
 * onClick; startPlayLogic prepares the url given to setUp and plays it when ready.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener {

    protected Context mContext;
    private String url;
    private String title;
    private boolean thumbPlay;
    private boolean needShowWifiTip;
    private boolean isTouchWiget = true;
    private VideoAllCallBack videoAllCallBack;
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private boolean prepared;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        mContext = context;
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        setOnClickListener(this);
    }

    /**
     * Returns 0, so no controls are inflated unless a subclass gives a layout; the library's
     * standard player inflates its own control layout.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
    }

    protected void touchDoubleUp() {
    }

    /**
     * Starts playing at once; the library first shows a dialog asking whether to play over a
     * mobile network.
     */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    protected void onClickUiToggle() {
    }

    /**
     * cacheWithPlay is ignored and nothing is cached, unlike the library, which can play through a
     * caching proxy.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        return true;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        this.needShowWifiTip = needShowWifiTip;
    }

    /**
     * Read nowhere here; in the library it turns the touch gestures for seek, volume and
     * brightness on or off.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    /** Prepares the stream and plays it; the callback hears onStartPrepared, then onPrepared or onPlayError. */
    public void startPlayLogic() {
        release();
        GSYVideoManager.instance().add(this);
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(url, title, this);
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            if (videoAllCallBack != null) {
                videoAllCallBack.onPrepared(url, title, this);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (videoAllCallBack != null) {
                videoAllCallBack.onPlayError(url, title, this);
            }
            return true;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (videoAllCallBack != null) {
                videoAllCallBack.onAutoComplete(url, title, this);
            }
        });
        SurfaceHolder holder = surfaceView.getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            mediaPlayer.setDisplay(holder);
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (videoAllCallBack != null) {
                videoAllCallBack.onPlayError(url, title, this);
            }
        }
    }

    public void onVideoPause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void onVideoResume(boolean seek) {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /** Stops playing and lets go of the stream. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
