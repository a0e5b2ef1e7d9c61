/*
 * Plays one video whose location comes from the video_id extra, treated as a local file or a
 * remote URL depending on video_local. initIntent reads both extras into fields. onStart starts
 * playback each time the screen becomes visible, and the back control finishes the activity.
 */
package net.pelsator.module.baseService.ui.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseActivity;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.ui.yzvideopreview.YZVideoPreviewView;
import net.pelsator.module.baseService.R;

@Route(path = "/base/video/preview")
public class VideoPreviewActivity extends BaseActivity {
    private static final String ID = "video_id";
    private static final String ID_LOCAL = "video_local";
    YZVideoPreviewView videoPreview;
    private String url;
    private boolean local;

    /**
     * videoId holds a file path or a URL, since initVideo plays it as either one.
     */
    public static Intent getCallingIntent(Context context, String videoId, boolean local) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra(ID, videoId);
        intent.putExtra(ID_LOCAL, local);
        return intent;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        createView(R.layout.base_activity_video_preview, null, false);
        initView();
    }

    private void initView() {
        videoPreview = (YZVideoPreviewView) findViewById(R.id.base_video_preview);
        videoPreview.setOnBackListener(v -> finish());
    }

    @Override
    protected void onStart() {
        super.onStart();
        initVideo();
    }

    private void initVideo() {
        // A missing url plays nothing and leaves the screen empty.
        if (YZTextUtils.isNull(url)) return;
        Uri videoUri;
        if (local) {
            // Local files go through FileProvider with the authority packageName + ".provider".
            // getUriForFile throws IllegalArgumentException unless a provider with that authority
            // covers the file's directory.
            videoUri = FileProvider.getUriForFile(context(), getPackageName() + ".provider", new File(url));
        } else {
            // A remote address is parsed as it is and handed to the player.
            videoUri = Uri.parse(url);
        }
        videoPreview.playVideo(videoUri);
    }

    @Override
    protected void initIntent() {
        url = getIntent().getStringExtra(ID);
        // A missing flag defaults to false, so the video is treated as remote.
        local = getIntent().getBooleanExtra(ID_LOCAL, false);

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


}
