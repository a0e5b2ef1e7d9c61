package net.pelsator.module.attachment.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseFragment;
import net.pelsator.module.attachment.R;

import java.io.File;

/**
 * Preview of a downloaded video attachment (the "path" argument), played with the platform's
 * video view and its controls.
 */
@Route(path = "/attach/preview/video")
public class VideoFragment extends BaseFragment {

    private String path;
    private VideoView videoView;

    public static VideoFragment newInstance(Bundle bundle) {
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) path = getArguments().getString("path");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.attach_fragment_video);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (TextUtils.isEmpty(path)) {
            showShort(R.string.attach_text_message_file_load_error);
            return;
        }
        if (!new File(path).exists()) {
            showShort(R.string.base_file_not_find);
            return;
        }
        videoView = view.findViewById(R.id.attach_vv_video);
        videoView.setMediaController(new MediaController(getActivity()));
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) videoView.pause();
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }
}
