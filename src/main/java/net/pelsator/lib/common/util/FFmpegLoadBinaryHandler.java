/*
 * Relays a failed FFmpeg binary load to the subscriber as an error. The other callbacks keep the
 * base class behaviour.
 */
package net.pelsator.lib.common.util;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

import rx.Subscriber;

/**
 * FFmpeg回调
 */
final class FFmpegLoadBinaryHandler extends LoadBinaryResponseHandler {

    Subscriber subscriber;

    @Override
    public void onFailure() {
        subscriber.onError(new Exception());
    }
}
