package net.pelsator.lib.ui.record;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into a new AMR file in the given folder on each startRecord.
 */
public class MediaRecorderHelper {

    private final String saveDir;
    private MediaRecorder recorder;
    private String currentFilePath;

    public MediaRecorderHelper(String saveDir) {
        this.saveDir = saveDir;
    }

    public void startRecord() {
        stopAndRelease();
        currentFilePath = saveDir + File.separator + System.currentTimeMillis() + ".amr";
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(currentFilePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            currentFilePath = null;
        }
    }

    /**
     * Ends the recording, if one runs; safe to call again.
     */
    public void stopAndRelease() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped right after start: nothing was recorded
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
        recorder.release();
        recorder = null;
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
