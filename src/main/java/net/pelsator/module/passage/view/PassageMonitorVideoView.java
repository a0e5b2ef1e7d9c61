/*
 * Video player view for a vehicle passage preview, laid out from vehicle_passage_video_empty. It
 * adds a top bar with a title and a back button. A tap toggles the bar in place of the player's
 * default click, double-tap and UI-toggle handling. Each time the bar is shown, a one-shot 2.5 s
 * timer starts; it later posts a hide back to the main thread. Starting playback may first need
 * confirming in a mobile-data hint dialog.
 */
package net.pelsator.module.passage.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Timer;
import java.util.TimerTask;

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder;
import net.pelsator.module.baseService.utils.APPWifiHintUtils;
import net.pelsator.module.vehicle.R;

public class PassageMonitorVideoView extends StandardGSYVideoPlayer {

    private LinearLayout llHeadMenu;
    private AppCompatTextView tvMonitorName;
    private ImageView ivBack;
    private Timer menuTimer;
    private MenuHideTask menuHideTask;
    private boolean menuVisible = true;

    public PassageMonitorVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public PassageMonitorVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PassageMonitorVideoView(Context context) {
        super(context);
    }

    /**
     * The player's own setup runs before the bar's title, back button and container are looked up
     * in the inflated layout.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }

    private void initView() {
        llHeadMenu = (LinearLayout)findViewById(R.id.monitor_preview_layout_top);
        tvMonitorName = (AppCompatTextView)findViewById(R.id.monitor_preview_title);
        ivBack = (ImageView) findViewById(R.id.monitor_preview_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vehicle_passage_video_empty;
    }

    /**
     * Each click only swaps the bar between hidden and shown according to menuVisible, which is
     * true at first. Nothing else in the player reacts here.
     */
    @Override
    public void onClick(View v) {

        if (menuVisible) {
            hideHeadMenu();
        } else {
            showHeadMenu();
        }
    }

    /**
     * Any pending countdown is dropped before a new one starts, so only one hide is ever queued
     * and the 2500 ms restarts from now. A cancelled Timer cannot be reused, hence the new Timer.
     */
    public void startHideTimer() {
        cancelHideTimer();
        menuHideTask = new MenuHideTask();
        menuTimer = new Timer();
        menuTimer.schedule(menuHideTask, 2500);
    }

    protected void cancelHideTimer() {
        if (menuTimer != null) {
            menuTimer.cancel();
            menuTimer =  null;
        }
        if (menuHideTask != null) {
            menuHideTask.cancel();
            menuHideTask = null;
        }
    }

    /**
     * 隐藏顶部导航栏
     */
    private void hideHeadMenu() {
        menuVisible = false;
        llHeadMenu.setVisibility(View.GONE);
        llHeadMenu.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_menu_close));
    }

    /**
     * 显示顶部导航栏
     */
    private void showHeadMenu() {
        // Starting the timer here means a shown bar hides itself again after 2.5 s unless another
        // show restarts the countdown.
        startHideTimer();
        menuVisible = true;
        llHeadMenu.setVisibility(VISIBLE);
        llHeadMenu.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_menu_open));
    }

    @Override
    protected void touchDoubleUp() {
        //不需要双击功能
    }

    @Override
    protected void showWifiDialog() {
        // If the hint helper asks for a hint, playback begins only when the user confirms, which
        // also marks the hint as given. Cancelling leaves the video stopped. Without a hint,
        // playback begins directly.
        if (APPWifiHintUtils.isNeedHint()) {
            YZDialogBuilder.create(mContext)
                    .withTitle(R.string.ui_attention)
                    .withContent(R.string.common_wifi_hint)
                    .withPositive(R.string.ui_sure, dialog -> {
                        APPWifiHintUtils.isHinted();
                        startPlayLogic();
                    })
                    .withNegative(R.string.ui_cancel, dialog -> {
                    })
                    .buildAlert().show();
        } else {
            startPlayLogic();
        }

    }

    @Override
    protected void onClickUiToggle() {
        //不切换默认的UI显示
    }

    private class MenuHideTask extends TimerTask {

        @Override
        public void run() {
            // Timer tasks run off the main thread, so the hide is posted to the main looper before
            // it touches any view.
            new Handler(Looper.getMainLooper()).post(PassageMonitorVideoView.this::hideHeadMenu);
        }
    }

    public void setOnBackClickListener(OnClickListener onClickListener) {
        ivBack.setOnClickListener(onClickListener);
    }

    /**
     * Uses the title view found in initView, so it needs a constructed view.
     */
    public void setTitle(String title) {
        tvMonitorName.setText(title);
    }
}
