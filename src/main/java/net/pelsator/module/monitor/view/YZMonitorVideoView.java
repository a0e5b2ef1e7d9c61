/*
 * Video player view for a monitor preview. It shows a top bar with a title and a back button, and
 * replaces the player's own tap, double-tap and UI-toggle behavior with a simple bar toggle. A tap
 * hides the bar or shows it. Showing it also starts a one-shot 2.5 s timer whose task hands off to
 * the main thread to hide the bar again. When the hint helper asks for it, playback waits behind a
 * mobile-data hint dialog.
 */
package net.pelsator.module.monitor.view;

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
import net.pelsator.module.monitor.R;

public class YZMonitorVideoView extends StandardGSYVideoPlayer {

    private LinearLayout llHeadMenu;
    private AppCompatTextView tvMonitorName;
    private ImageView ivBack;
    private Timer menuTimer;
    private MenuHideTask menuHideTask;
    private boolean menuVisible = true;

    public YZMonitorVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public YZMonitorVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YZMonitorVideoView(Context context) {
        super(context);
    }

    /**
     * The player's own setup runs first, then the bar's views are looked up in the layout chosen
     * by getLayoutId.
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
        return R.layout.monitor_video_empty;
    }

    /**
     * This replaces the player's click handling: each click only flips the bar between shown and
     * hidden. menuVisible tracks the state and starts as true.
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
     * Any earlier countdown is cancelled first, so repeated shows restart the 2500 ms delay
     * instead of stacking tasks. A cancelled Timer cannot schedule again, so a fresh one is built
     * each time.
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
        // When a hint is due, only the confirm button starts playback, and it also records that
        // the hint was shown. Cancel leaves the video unstarted. Otherwise playback starts at
        // once.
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
            // Timer runs tasks on its own background thread, so the hide is posted to the main
            // looper, where views may be changed.
            new Handler(Looper.getMainLooper()).post(YZMonitorVideoView.this::hideHeadMenu);
        }
    }

    /**
     * Works on the back button found in initView, so call it only after the view is constructed.
     */
    public void setOnBackClickListener(OnClickListener onClickListener) {
        ivBack.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        tvMonitorName.setText(title);
    }
}
