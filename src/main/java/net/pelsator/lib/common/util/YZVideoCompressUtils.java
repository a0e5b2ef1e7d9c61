package net.pelsator.lib.common.util;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import net.pelsator.lib.common.constant.YZCommonConstants;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 视频压缩: re-encodes videos with FFmpeg at 10 frames a second and 32k audio into the video
 * folder. Uses the context that YZToastManager was initialised with.
 */
public class YZVideoCompressUtils {

    /**
     * Emits the compressed paths in the order given. A video that FFmpeg can't compress keeps
     * its original path.
     */
    public static Observable<List<String>> compress(List<String> paths) {
        return Observable.from(paths)
                .concatMap(path -> compress(YZToastManager.getInstance().context, path)
                        .onErrorReturn(throwable -> path))
                .toList()
                .subscribeOn(Schedulers.io());
    }

    @SuppressWarnings("unchecked")
    private static Observable<String> compress(Context context, String path) {
        String outputPath = YZCommonConstants.getVideoFileDir() + File.separator
                + "compress_" + System.currentTimeMillis() + "_" + new File(path).getName();
        return Observable.create(subscriber -> {
            FFmpeg ffmpeg = FFmpeg.getInstance(context);
            FFmpegLoadBinaryHandler loadHandler = new FFmpegLoadBinaryHandler();
            loadHandler.subscriber = subscriber;
            FFmpegExecuteBinaryHandler executeHandler = new FFmpegExecuteBinaryHandler();
            executeHandler.subscriber = subscriber;
            executeHandler.outputPath = outputPath;
            try {
                ffmpeg.loadBinary(loadHandler);
                ffmpeg.execute(new String[]{"-y", "-i", path, "-r", "10", "-b:a", "32k", outputPath}, executeHandler);
            } catch (FFmpegNotSupportedException | FFmpegCommandAlreadyRunningException e) {
                subscriber.onError(e);
            }
        });
    }
}
