/*
 * Lets the user trim a video whose path arrives in the KEY_EDIT extra. The finish menu item starts
 * the cut. The clip listener shows progress when the cut starts. When it ends, the listener hides
 * the progress, shows a toast and returns the new path under "path" with RESULT_OK.
 */
package net.pelsator.module.baseService.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseActivity;
import net.pelsator.lib.ui.yzvideoclip.YZVideoClipView;
import net.pelsator.module.baseService.R;

public class VideoEditActivity extends BaseActivity {
    private static final String KEY_EDIT = "KEY_EDIT";
    YZVideoClipView yzVideoClipView;
    private String path;

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    public static Intent getCallingIntent(Context context, String path) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra(KEY_EDIT, path);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The layout must exist before initView looks up the clip view.
        createView(R.layout.base_activity_video_edit, R.string.base_video_clip, true);
        lightStatusBar();
        if (getIntent() != null) {
            // Needs the intent to carry extras. path stays null when the key is absent.
            path = getIntent().getExtras().getString(KEY_EDIT);
        }
        // The menu action reads yzVideoClipView only when clicked, so it works because initView
        // runs right after this.
        initNav();
        initView();
    }

    private void initNav() {
        addTextMenu(getResources().getString(R.string.base_finish), v -> {
            // Progress is shown through the listener's onStart callback, not here.
            yzVideoClipView.cutVideo();
        });
    }

    private void initView() {
        yzVideoClipView = (YZVideoClipView) findViewById(R.id.video_edit);
        yzVideoClipView.setVideoPath(path);
        yzVideoClipView.setOnVideoClipListener(new YZVideoClipView.OnVideoClipListener() {
            @Override
            public void onFinish(String path) {
                hideProgress();
                showShort(R.string.base_video_clip_success);
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onStart() {
                showProgress();
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
