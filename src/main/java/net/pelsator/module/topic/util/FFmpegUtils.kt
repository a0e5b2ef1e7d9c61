/*
 * Wraps an FFmpeg conversion in an Observable that does nothing until it is subscribed. Each
 * subscription runs the command again.
 */
package net.pelsator.module.topic.util

import android.content.Context

import rx.Observable

class FFmpegUtils {
    companion object {
        fun execFFmpegBinary(appContext: Context, inputPath: String, outputPath: String): Observable<String> {
            return Observable.create(FFmpegExecSubscribe().apply {
                this.appContext = appContext
                this.inputPath = inputPath
                this.outputPath = outputPath
            })
        }
    }
}
