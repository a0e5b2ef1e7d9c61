/*
 * Relays FFmpeg execute callbacks to an RxJava Subscriber: start becomes onStart, finish becomes
 * onCompleted, success emits outputPath, and failure emits an error. Both fields must be set
 * before the command runs.
 */
package net.pelsator.lib.common.util;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import rx.Subscriber;

/**
 * FFmpeg执行回调，成功时发出输出路径
 */
final class FFmpegExecuteBinaryHandler extends ExecuteBinaryResponseHandler {

    Subscriber subscriber;
    String outputPath;

    @Override
    public void onFailure(String s) {
        // FFmpeg's failure output in s is discarded.
        subscriber.onError(new Exception());
    }

    @Override
    public void onSuccess(String s) {
        subscriber.onNext(outputPath);
    }

    @Override
    public void onProgress(String s) {

    }

    @Override
    public void onStart() {
        subscriber.onStart();
    }

    @Override
    public void onFinish() {
        subscriber.onCompleted();
    }
}
