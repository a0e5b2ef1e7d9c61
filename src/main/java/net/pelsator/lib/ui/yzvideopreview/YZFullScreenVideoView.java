package net.pelsator.lib.ui.yzvideopreview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

/**
 * VideoView that fills its whole area and shows or hides the preview's top and bottom bars when
 * tapped.
 */
public class YZFullScreenVideoView extends VideoView implements View.OnTouchListener {

    private View topBar;
    private View bottomBar;

    public YZFullScreenVideoView(Context context) {
        super(context);
    }

    public YZFullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YZFullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    /**
     * The bars that a tap shows or hides.
     */
    public void prepare(View topBar, View bottomBar) {
        this.topBar = topBar;
        this.bottomBar = bottomBar;
    }

    public void showOrHide() {
        int visibility = topBar != null && topBar.getVisibility() == VISIBLE ? GONE : VISIBLE;
        setBarsVisibility(visibility);
    }

    /**
     * Starts playback, with the bars shown.
     */
    public void begin(MediaPlayer mp) {
        start();
        setBarsVisibility(VISIBLE);
    }

    /**
     * At the end of the video the bars come back.
     */
    public void end(MediaPlayer mp) {
        setBarsVisibility(VISIBLE);
    }

    private void setBarsVisibility(int visibility) {
        if (topBar != null) {
            topBar.setVisibility(visibility);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(visibility);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showOrHide();
        }
        return true;
    }
}
