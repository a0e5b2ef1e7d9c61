package com.github.hiteshsondhi88.libffmpeg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for FFmpegAndroid's native part (libARM_ARCH, which names the ARM CPU's architecture,
 * and the ffmpeg binary picked by it), which this host can't load or run: a Robolectric shadow of
 * ArmArchHelper's native method. It answers as an ARM CPU without v7, on which FFmpeg's binary
 * can't run, so FFmpeg.loadBinary reports the device as not supported and its callers take their
 * own path. Registering the shadow also keeps ArmArchHelper's System.loadLibrary from running.
 */
@Implements(className = "com.github.hiteshsondhi88.libffmpeg.ArmArchHelper", isInAndroidSdk = false)
public class ShadowArmArchHelper {

    @Implementation
    protected String cpuArchFromJNI() {
        return "armeabi";
    }
}
