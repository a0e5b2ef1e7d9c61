package net.pelsator.module.scan.uhf.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import net.pelsator.module.scan.R;

/**
 * 音效播放类
 */

public class SoundPoolHelper {

    public static Context context;


    public static SoundPool sp;


    public static SoundPool getInstance(Context mContext) {
        context = mContext.getApplicationContext();
        if (sp == null) {
            // Created once and reused. With at most one stream, starting a new sound can stop one
            // still playing.
            sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
            // The sound is loaded once, when the pool is created.
            sp.load(context, R.raw.msg, 1);
        }
        return sp;
    }


    /**
     * 播放指定的声音
     *
     * @param soundID 指定一个声音
     */
    public static void play(int soundID) {
        // Needs getInstance first, or sp is null.
        sp.play(soundID, 1, 1, 0, 0, 1);

    }

}
