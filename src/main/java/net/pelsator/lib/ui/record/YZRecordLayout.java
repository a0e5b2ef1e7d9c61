/*
 * Shows one voice clip in one of three panels: an add-voice entry, a freshly recorded clip with
 * replace and delete controls, or a play-only clip. XML flags pick the first panel, and the
 * recording result can change it later. Recording goes through a bottom-sheet recorder opened by
 * showRecordDialog, whose result comes back through onSuccess into updateRecordLayout. That method
 * stores audioPath, fills both length labels and reports to OnRecordState. Tapping a label or icon
 * toggles playback through MediaPlayerHelper, and onPrepared starts the player plus a 100 ms
 * refresh loop that shows elapsed time. localMode decides whether lengths come from the player or
 * file, or from setNetDuration.
 */
package net.pelsator.lib.ui.record;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.utils.YZPartyUtils;
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder;

/**
 * Implements the player callbacks so playVoice can hand this view to playSound, and RecordListener
 * so the record dialog can report its result straight back here.
 */
public class YZRecordLayout extends LinearLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, YZRecordView.RecordListener {

    private LinearLayout llAddVoice;
    private LinearLayout llCreateVoice;
    private LinearLayout llReloadAndDelete;
    private TextView tvCreateRecordLength;

    private LinearLayout llVoice;
    private TextView tvRecordLength;
    private MediaPlayerHelper playerHelper;
    private String audioPath;
    private ImageView ivTopicCreateRecord;
    private ImageView ivTopicRecord;
    private ImageView ivRePlayRecord;
    private ImageView ivDeleteRecord;
    private OnRecordState recordState;

    public YZRecordLayout(Context context) {
        this(context, null);
    }

    public YZRecordLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before initView because the panel visibility it applies depends on those
     * flags.
     */
    public YZRecordLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        playerHelper = MediaPlayerHelper.getInstance();
        initAttrs(attrs);
        initView();
    }

    public void setOnRecordState(OnRecordState recordState) {
        this.recordState = recordState;
    }

    /**
     * XML defaults: the add panel shows, the play and create panels are hidden, and local mode is
     * on.
     */
    private boolean showAddVoice;
    private boolean showPlayVoice;
    private boolean showCreateVoice;
    private boolean localMode;

    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.YZRecordLayout);
        showAddVoice = ta.getBoolean(R.styleable.YZRecordLayout_showAddVoice, true);
        showPlayVoice = ta.getBoolean(R.styleable.YZRecordLayout_showPlayVoice, false);
        showCreateVoice = ta.getBoolean(R.styleable.YZRecordLayout_showCreateVoice, false);
        localMode = ta.getBoolean(R.styleable.YZRecordLayout_localMode, true);
        ta.recycle();
    }

    /**
     * Created with the view, so it posts to the looper of the thread that built the layout.
     */
    private Handler mHandler = new Handler();
    private LinearLayout llVoiceRecord;

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView = inflater.inflate(R.layout.yz_record_layout, this);
        llAddVoice = convertView.findViewById(R.id.yz_ll_add_voice);
        llCreateVoice = convertView.findViewById(R.id.yz_ll_create_voice);
        llVoice = convertView.findViewById(R.id.yz_ll_voice);
        llReloadAndDelete = convertView.findViewById(R.id.yz_ll_reload_and_delete);
        tvCreateRecordLength = convertView.findViewById(R.id.yz_tv_create_record_length);
        tvRecordLength = convertView.findViewById(R.id.yz_tv_record_length);
        ivTopicCreateRecord = convertView.findViewById(R.id.yz_iv_create_record);
        ivTopicRecord = convertView.findViewById(R.id.yz_iv_record);
        ivRePlayRecord = convertView.findViewById(R.id.yz_iv_record_reload);
        ivDeleteRecord = convertView.findViewById(R.id.yz_iv_create_record_delete);
        llVoiceRecord = convertView.findViewById(R.id.yz_ll_play_record);
        // Replacing asks for confirmation, then deletes the current clip and reopens the recorder,
        // so the layout holds at most one clip.
        ivRePlayRecord.setOnClickListener(v -> {
            YZDialogBuilder.create(getContext())
                    .withTitle(R.string.ui_attention)
                    .withContent(R.string.ui_record_only_one)
                    .withPositive(R.string.ui_sure, dialog -> {
                        delRecord();
                        showRecordDialog();
                    })
                    .withNegative(R.string.ui_cancel, dialog -> {
                    }).buildAlert().show();
        });
        // Deleting also asks for confirmation first; cancelling either dialog changes nothing.
        ivDeleteRecord.setOnClickListener(v -> {
            YZDialogBuilder.create(getContext())
                    .withTitle(R.string.ui_attention)
                    .withContent(R.string.ui_record_del_hint)
                    .withPositive(R.string.ui_sure, dialog -> {
                        delRecord();
                    })
                    .withNegative(R.string.ui_cancel, dialog -> {
                    }).buildAlert().show();
        });

        // Every label and icon of the clip shares this one toggle, so a tap anywhere on it starts
        // or stops playback.
        OnClickListener listener = v -> {
            playVoice();
        };

        tvCreateRecordLength.setOnClickListener(listener);
        llVoiceRecord.setOnClickListener(listener);
        tvRecordLength.setOnClickListener(listener);
        ivTopicCreateRecord.setOnClickListener(listener);
        ivTopicRecord.setOnClickListener(listener);

        if (showAddVoice) {
            llAddVoice.setVisibility(View.VISIBLE);
        } else {
            llAddVoice.setVisibility(View.GONE);
        }

        // The flags apply in order, so if showPlayVoice and showCreateVoice are both true, the
        // create panel wins and the play panel is hidden again.
        if (showPlayVoice) {
            llAddVoice.setVisibility(View.GONE);
            llCreateVoice.setVisibility(View.GONE);
            llVoice.setVisibility(View.VISIBLE);
        }

        if (showCreateVoice) {
            llVoice.setVisibility(View.GONE);
            llAddVoice.setVisibility(View.GONE);
            llCreateVoice.setVisibility(View.VISIBLE);
        }

        // The replace and delete row starts hidden, and updateRecordLayout keeps it hidden too.
        llReloadAndDelete.setVisibility(GONE);

    }

    /**
     * When audioPath is not playing, playSound loads it and onPrepared starts it. Otherwise
     * playback stops, the refresh loop is cancelled, and both labels and icons return to the full
     * length and static images.
     */
    private void playVoice() {
        if (!playerHelper.isPlaying(audioPath)) {
            playerHelper.playSound(audioPath, this, this);
        } else {
            playerHelper.stop();
            mHandler.removeCallbacks(refreshRunnable);
            int duration = 0;
            // In remote mode the length is whatever setNetDuration stored, or 0 if it was never
            // called.
            if (localMode) {
                duration = playerHelper.getDuration();
            } else {
                duration = netDuration;
            }
            tvCreateRecordLength.setText(YZPartyUtils.getSeconds(duration));
            tvRecordLength.setText(YZPartyUtils.getSeconds(duration));
            ivTopicCreateRecord.setImageResource(R.drawable.ic_sound);
            ivTopicRecord.setImageResource(R.drawable.ui_sound5);
        }
    }

    private int netDuration;

    /**
     * Updates both labels at once; updateRecordLayout and stopPlay read the stored value again
     * when localMode is false.
     */
    public void setNetDuration(int duration) {
        this.netDuration = duration;
        tvCreateRecordLength.setText(YZPartyUtils.getSeconds(duration));
        tvRecordLength.setText(YZPartyUtils.getSeconds(duration));
    }

    /**
     * Reschedules itself every 100 ms while the helper reports audioPath as playing, showing the
     * elapsed time. The first check that finds playback over calls stopPlay, which ends the loop.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerHelper.isPlaying(audioPath)) {
                int current = playerHelper.getCurrentTime();
                tvCreateRecordLength.setText(YZPartyUtils.getSeconds(current));
                tvRecordLength.setText(YZPartyUtils.getSeconds(current));
                mHandler.postDelayed(this, 100);
            } else {
                stopPlay();
            }
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlay();
    }

    /**
     * Shared by completion and the refresh loop: it restores the static icons, shows the full
     * length and removes any pending refresh.
     */
    private void stopPlay() {
        ivTopicCreateRecord.setImageResource(R.drawable.ic_sound);
        ivTopicRecord.setImageResource(R.drawable.ui_sound5);
        tvCreateRecordLength.setText(YZPartyUtils.getSeconds(localMode ? playerHelper.getDuration() : netDuration));
        tvRecordLength.setText(YZPartyUtils.getSeconds(localMode ? playerHelper.getDuration() : netDuration));
        mHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        startPlay(mp);
    }

    /**
     * Each icon gets its own AnimationDrawable because a drawable drives only one host view at a
     * time. The refresh loop is posted right after the player starts.
     */
    private void startPlay(MediaPlayer mp) {
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.ui_sound_play_anim);
        AnimationDrawable animationDrawable1 = (AnimationDrawable) getResources().getDrawable(R.drawable.ui_sound_play_anim);
        ivTopicCreateRecord.setImageDrawable(animationDrawable);
        ivTopicRecord.setImageDrawable(animationDrawable1);
        animationDrawable.start();
        animationDrawable1.start();

        mp.start();
        mHandler.post(refreshRunnable);
    }

    /**
     * Nothing changes when recording begins; only the result delivered to onSuccess updates the
     * layout.
     */
    @Override
    public void startRecord() {

    }

    @Override
    public void onSuccess(String wavPath) {
        updateRecordLayout(wavPath);
    }

    /**
     * An empty or null path returns to the add panel and reports onFailed. Any other path is kept,
     * its length is shown, the create panel appears and onSuceed is reported. In local mode the
     * length is read from the file and cast to int.
     */
    private void updateRecordLayout(String wavPath) {
        audioPath = wavPath;
        int duration = 0;
        if (TextUtils.isEmpty(wavPath)) {
            llAddVoice.setVisibility(View.VISIBLE);
            llVoice.setVisibility(View.GONE);
            llReloadAndDelete.setVisibility(View.GONE);
            llCreateVoice.setVisibility(View.GONE);
            if (null != recordState) {
                recordState.onFailed();
            }
        } else {
            if (localMode) {
                duration = (int) YZPartyUtils.getMediaDuration(wavPath);
            } else {
                duration = netDuration;
            }
            tvCreateRecordLength.setText(YZPartyUtils.getSeconds(duration));
            tvRecordLength.setText(YZPartyUtils.getSeconds(duration));
            llAddVoice.setVisibility(View.GONE);
            llVoice.setVisibility(View.GONE);
            llReloadAndDelete.setVisibility(View.GONE);
            llCreateVoice.setVisibility(View.VISIBLE);
            if (null != recordState) {
                recordState.onSuceed();
            }
        }
    }

    /**
     * Stops whatever the helper is playing and puts the static icons back; the labels keep their
     * current text.
     */
    public void onActivityPause() {
        if (null != playerHelper) {
            playerHelper.stop();
            ivTopicCreateRecord.setImageResource(R.drawable.ic_sound);
            ivTopicRecord.setImageResource(R.drawable.ui_sound5);
        }
    }

    /**
     * Deletes the file, then resets through updateRecordLayout(null), so a deletion reaches
     * OnRecordState as onFailed and leaves audioPath null.
     */
    public void delRecord() {
        YZPartyUtils.clearFiles(audioPath);
        updateRecordLayout(null);
    }

    /**
     * Sets the clip without reading its length or firing OnRecordState. A non-empty path switches
     * to the play panel only when showPlayVoice is set; an empty one just hides the play panel.
     */
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
        if (TextUtils.isEmpty(audioPath)) {
            llVoice.setVisibility(View.GONE);
        } else {
            if (showPlayVoice) {
                llAddVoice.setVisibility(View.GONE);
                llVoice.setVisibility(View.VISIBLE);
            }
        }
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setRePlayRecordView(int visibility) {
        ivRePlayRecord.setVisibility(visibility);
    }

    /**
     * Clicks on the add panel are handled only by the listener given here; this class attaches
     * none of its own.
     */
    public void setOnAddVoiceClickListener(OnClickListener onClickListener) {
        llAddVoice.setOnClickListener(onClickListener);
    }

    /**
     * The layout must have been created with an Activity context, since the context is cast to
     * Activity. The result returns through onSuccess here.
     */
    public void showRecordDialog() {
        YZRecordUtils.showRecordDialog((Activity) getContext(), YZRecordLayout.this);
    }

    /**
     * Releases the helper and resets the icons before the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (null != playerHelper) {
            playerHelper.realese();
            ivTopicCreateRecord.setImageResource(R.drawable.ic_sound);
            ivTopicRecord.setImageResource(R.drawable.ui_sound5);
        }
        super.onDetachedFromWindow();
    }

    /**
     * onSuceed follows a non-empty recording path; onFailed follows an empty path or a deletion.
     */
    public interface OnRecordState {
        void onSuceed();

        void onFailed();
    }

}
