/*
 * Previews an audio attachment: it shows the file name and a button that plays or stops it through
 * the shared MediaPlayerHelper singleton. The button's label follows the playing state. Leaving
 * the view stops playback, so the sound does not outlive the screen.
 */
package net.pelsator.module.attachment.ui.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.pelsator.lib.ui.record.MediaPlayerHelper;
import net.pelsator.module.attachment.R;

import java.io.File;

/**
 * Preview of a downloaded audio attachment (the "path" argument): its name and a button that plays
 * or stops it.
 */
@Route(path = "/attach/preview/voice")
public class VoiceFragment extends LocalFilePreviewFragment {

    public static VoiceFragment newInstance(Bundle bundle) {
        VoiceFragment fragment = new VoiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.attach_fragment_voice);
    }

    @Override
    protected void show(View view, File file) {
        ((TextView) view.findViewById(R.id.attach_tv_voice_name)).setText(file.getName());
        // The label switches between play and stop as the button is tapped.
        TextView play = view.findViewById(R.id.attach_tv_voice_play);
        play.setOnClickListener(v -> {
            MediaPlayerHelper player = MediaPlayerHelper.getInstance();
            // Asks the shared helper whether this path is the one playing; if so, the tap stops
            // it, and otherwise the tap starts it.
            if (player.isPlaying(path)) {
                player.stop();
                play.setText(R.string.attach_text_voice_play);
            } else {
                play.setText(R.string.attach_text_voice_stop);
                // playSound gets two listeners: the first sets the label back to play, and the
                // second, MediaPlayer::start, starts the player it is given.
                player.playSound(path, mp -> play.setText(R.string.attach_text_voice_play), MediaPlayer::start);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops whatever the shared helper is playing before the view goes.
        MediaPlayerHelper.getInstance().stop();
        super.onDestroyView();
    }
}
