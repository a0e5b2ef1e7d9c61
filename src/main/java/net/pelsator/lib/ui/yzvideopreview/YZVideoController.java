/*
 * Builds, in code, a control bar of two time labels with a seek bar stretched between them, and
 * keeps it in step with a video view in both directions. The owner pushes playback state in
 * through setDuration and setCurrentTime, and reset() turns that state into label text, a 0–100
 * progress value, buffered progress and a play or pause callback. User drags go the other way:
 * they become seekTo calls on the view given to setVideoView, and touch down and up are reported
 * as media pause and play. The video view, seek listener and play listener are used without null
 * checks, so they must be set before the user touches the bar.
 */
package net.pelsator.lib.ui.yzvideopreview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import net.pelsator.lib.common.util.YZMeasureUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.ui.R;

/**
 * Bottom control bar with the current time on the left, the total time on the right and a 0–100
 * seek bar between them. Its children are added once, when it is built.
 */
public class YZVideoController extends RelativeLayout implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener{

    private Context mContext;
    private SeekBar mSeekBar;
    private int dip_10;
    private int dip_40;
    private TextView mCurrentTime;
    private TextView mTotalTime;
    /**
     * Base for the child ids: the labels get base+1 and base+2 and the seek bar base+3, and the
     * seek bar's RIGHT_OF and LEFT_OF rules refer to the label ids.
     */
    private int mBeginViewId = 2133131248;
    private int mCurrent = 0;
    private int mBuffer = 0;
    private int mDuration = 0;
    /**
     * When true, reset() reports a pause even if playback has moved past zero.
     */
    private boolean bPause = false;

    private YZFullScreenVideoView mVideoView;

    private onSeekChangeListener mSeekListener;

    private onPlayerButtonClickListener playerButtonClickListener;

    private onVideoPlayListener mVideoPlayListener;

    public interface onSeekChangeListener{
        void onStartSeek();
        void onStopSeek();
    }

    public interface onPlayerButtonClickListener{
        void onVideoPlay();
        void onVideoPause();
    }

    public interface onVideoPlayListener {
        void onMediaPlay();
        void onMediaPause();
    }

    public YZVideoController(Context context){
        this(context, null);
    }

    public YZVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Converted once to pixels so that margins scale with screen density.
        dip_10 = (int) YZMeasureUtils.dp2px(mContext, 10.0F);
        dip_40 = (int) YZMeasureUtils.dp2px(mContext, 40.0F);
        initView();
    }

    private TextView newTextView(Context context, int id) {
        TextView textView = new TextView(context);
        textView.setId(id);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Each label fills the bar's height and is centred vertically; callers change margins by
        // editing these same params.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_VERTICAL);
        textView.setLayoutParams(params);
        return textView;
    }

    private void initView() {
        // 播放键
        LayoutParams playParams =
            new LayoutParams(dip_40, dip_40);
        playParams.setMargins(80, 0, dip_40, 0);
        playParams.addRule(CENTER_VERTICAL);
        //播放时间
        mCurrentTime = newTextView(mContext, mBeginViewId + 1);
        // The one-argument setTextSize takes sp, so this replaces the 14sp set in newTextView.
        mCurrentTime.setTextSize(10);
        LayoutParams currentParams = (LayoutParams) mCurrentTime.getLayoutParams();
        currentParams.setMargins(dip_10, 0, 0, 0);
        mCurrentTime.setLayoutParams(currentParams);
        //播放总时间
        mTotalTime = newTextView(mContext, mBeginViewId + 2);
        mTotalTime.setTextSize(10);
        LayoutParams totalParams = (LayoutParams) mTotalTime.getLayoutParams();
        totalParams.addRule(ALIGN_PARENT_RIGHT);
        totalParams.setMargins(0, 0, dip_40, 0);
        mTotalTime.setLayoutParams(totalParams);
        //播放进度条
        mSeekBar = (SeekBar) LayoutInflater.from(mContext).inflate(R.layout.ui_video_preview_seekbar, null);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(CENTER_IN_PARENT);
        // The label ids must already be set for these rules, which is why both labels are created
        // first.
        barParams.addRule(RIGHT_OF, mCurrentTime.getId());
        barParams.addRule(LEFT_OF, mTotalTime.getId());
        mSeekBar.setLayoutParams(barParams);
        // A maximum of 100 makes progress a percentage, and secondary progress takes the buffer
        // value unchanged.
        mSeekBar.setMax(100);
        mSeekBar.setMinimumHeight(100);
        mSeekBar.setThumbOffset(0);
        mSeekBar.setId(mBeginViewId +3);
        mSeekBar.setOnSeekBarChangeListener(this);
        // The touch listener works alongside the change listener, because onTouch returns false
        // and the seek bar still handles the drag.
        mSeekBar.setOnTouchListener(this);
        addView(mCurrentTime);
        addView(mTotalTime);
        addView(mSeekBar);
        // At this point mCurrent and mDuration are 0 and no listener is set yet, so this call only
        // fills in the labels and sets the bar to 0.
        reset();
    }


    /**
     * The mCurrent == 0 guard skips the division before anything has played. Example: mCurrent
     * 30000 and mDuration 120000 give 100*30000/120000 = 25.
     */
    private void reset(){
        if(mCurrent == 0 || bPause){
            if(playerButtonClickListener != null){
                playerButtonClickListener.onVideoPause();
            }
        }else{
            if(playerButtonClickListener != null){
                playerButtonClickListener.onVideoPlay();
            }
        }
        mCurrentTime.setText(YZTextUtils.getSeconds(mCurrent));
        mTotalTime.setText(YZTextUtils.getSeconds(mDuration));
        mSeekBar.setProgress(mCurrent == 0 ? 0 : 100 * mCurrent / mDuration);
        mSeekBar.setSecondaryProgress(mBuffer);
    }

    /**
     * Calls invalidate before reset, which pushes the new values into the child views.
     */
    private void refresh(){
        invalidate();
        reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. setProgress in reset() reports fromUser false, so the periodic
        // refresh does not loop back into seekTo. Example: progress 40 with mDuration 90000 seeks
        // to 40*90000/100 = 36000.
        if(fromUser){
            int seek = progress * mDuration / 100;
            mVideoView.seekTo(seek);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mSeekListener.onStartSeek();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mSeekListener.onStopSeek();
    }

    public void setonSeekChangeListener(onSeekChangeListener listener){
        mSeekListener = listener;
    }

    public void setonPlayerButtonClickListener(onPlayerButtonClickListener listener){
        playerButtonClickListener = listener;
    }

    /**
     * mDuration is read once here without updating the labels; setDuration replaces it later and
     * redraws.
     */
    public void setVideoView(YZFullScreenVideoView videoView){
        mVideoView = videoView;
        mDuration = mVideoView.getDuration();
    }

    public void setDuration(int duration){
        mDuration = duration;
        reset();
    }

    /**
     * Stores the values and pushes them into the views through reset().
     */
    public void setCurrentTime(int current, int buffer){
        // The buffer goes straight into secondary progress, so it must already be on the bar's
        // 0–100 scale.
        mCurrent = current;
        mBuffer = buffer;
        refresh();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Playback pauses while a finger is on the bar and resumes on release; returning false
        // leaves the SeekBar's own handling intact.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mVideoPlayListener.onMediaPause();
                break;
            case MotionEvent.ACTION_UP:
                mVideoPlayListener.onMediaPlay();
                break;
        }
        return false;
    }

    public void setOnVideoPlayListener(onVideoPlayListener listener) {
        mVideoPlayListener = listener;
    }

    /**
     * Only stores the flag; it takes effect at the next reset().
     */
    public void setBPuase(boolean bPuase) {
        this.bPause = bPuase;
    }

    /**
     * Returns the last position pushed through setCurrentTime, not a live query of the video.
     */
    public int getCurrentTime() {
        return mCurrent;
    }
}
