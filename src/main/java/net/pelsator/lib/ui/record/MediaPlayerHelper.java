package net.pelsator.lib.ui.record;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One MediaPlayer for the whole app, so that starting one voice note stops the one before. The
 * caller's prepared listener starts playback.
 */
public class MediaPlayerHelper {

    private static MediaPlayerHelper instance;

    private MediaPlayer player;
    private String currentPath;

    private MediaPlayerHelper() {
    }

    public static synchronized MediaPlayerHelper getInstance() {
        if (instance == null) {
            instance = new MediaPlayerHelper();
        }
        return instance;
    }

    public void playSound(String path, MediaPlayer.OnCompletionListener completionListener,
                          MediaPlayer.OnPreparedListener preparedListener) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            player.reset();
        }
        currentPath = path;
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(completionListener);
            player.setOnPreparedListener(preparedListener);
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            currentPath = null;
            player.reset();
            if (completionListener != null) {
                completionListener.onCompletion(player);
            }
        }
    }

    /**
     * True while the given file is the one playing.
     */
    public boolean isPlaying(String path) {
        return player != null && path != null && path.equals(currentPath) && player.isPlaying();
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        } else if (player != null) {
            // Still preparing: without the caller's prepared listener nothing starts it.
            player.setOnPreparedListener(null);
        }
    }

    /**
     * Length of the current file in ms, 0 when none is loaded.
     */
    public int getDuration() {
        if (player == null || currentPath == null) {
            return 0;
        }
        try {
            return player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Position in the current file in ms.
     */
    public int getCurrentTime() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void realese() {
        if (player != null) {
            player.release();
            player = null;
            currentPath = null;
        }
    }
}
