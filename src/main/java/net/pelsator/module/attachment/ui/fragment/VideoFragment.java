/*
 * Plays a video attachment. show finds the VideoView, attaches the platform's MediaController and
 * starts playback from the path. onPause pauses the video, and nothing in this class resumes it
 * when the screen comes back.
 */
package net.pelsator.module.attachment.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.pelsator.module.attachment.R;

import java.io.File;

/**
 * Preview of a downloaded video attachment (the "path" argument), played with the platform's
 * video view and its controls.
 */
@Route(path = "/attach/preview/video")
public class VideoFragment extends LocalFilePreviewFragment {

    /**
     * Kept so that onPause can reach the view; it stays null when show never ran because the path
     * was empty or the file was missing.
     */
    private VideoView videoView;

    public static VideoFragment newInstance(Bundle bundle) {
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.attach_fragment_video);
    }

    @Override
    protected void show(View view, File file) {
        videoView = view.findViewById(R.id.attach_vv_video);
        videoView.setMediaController(new MediaController(getActivity()));
        // Plays from the path field; the file argument was built from that same path.
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers the case where show was skipped, so there is nothing to pause.
        if (videoView != null) videoView.pause();
    }
}
