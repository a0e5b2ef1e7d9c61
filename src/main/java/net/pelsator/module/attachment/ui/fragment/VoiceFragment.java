package net.pelsator.module.attachment.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseFragment;
import net.pelsator.lib.ui.record.MediaPlayerHelper;
import net.pelsator.module.attachment.R;

import java.io.File;

/**
 * Preview of a downloaded audio attachment (the "path" argument): its name and a button that plays
 * or stops it.
 */
@Route(path = "/attach/preview/voice")
public class VoiceFragment extends BaseFragment {

    private String path;

    public static VoiceFragment newInstance(Bundle bundle) {
        VoiceFragment fragment = new VoiceFragment();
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
        return createView(inflater, container, R.layout.attach_fragment_voice);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (TextUtils.isEmpty(path)) {
            showShort(R.string.attach_text_message_file_load_error);
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            showShort(R.string.base_file_not_find);
            return;
        }
        ((TextView) view.findViewById(R.id.attach_tv_voice_name)).setText(file.getName());
        TextView play = view.findViewById(R.id.attach_tv_voice_play);
        play.setOnClickListener(v -> {
            MediaPlayerHelper player = MediaPlayerHelper.getInstance();
            if (player.isPlaying(path)) {
                player.stop();
                play.setText(R.string.attach_text_voice_play);
            } else {
                player.playSound(path, mp -> play.setText(R.string.attach_text_voice_play), null);
                play.setText(R.string.attach_text_voice_stop);
            }
        });
    }

    @Override
    public void onDestroyView() {
        MediaPlayerHelper.getInstance().stop();
        super.onDestroyView();
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }
}
