/*
 * Reports a failed FFmpeg binary load to the given subscriber as onError.
 */
package net.pelsator.module.topic.util

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler

import rx.Subscriber

class FFmpegLoadHandler(private val subscriber: Subscriber<*>) : LoadBinaryResponseHandler() {

    override fun onFailure() {
        subscriber.onError(Exception())
    }
}
