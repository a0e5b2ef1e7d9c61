/*
 * Runs one FFmpeg conversion from inputPath to outputPath when an RxJava Observable is subscribed,
 * and reports the outcome to that subscriber. The call loads the FFmpeg binary and then starts the
 * command. The handler callbacks map start, success, failure and finish onto the subscriber, and
 * success emits outputPath as the value. The three lateinit fields must be set before
 * subscription, as FFmpegUtils does.
 */
package net.pelsator.module.topic.util

import android.content.Context

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler
import com.github.hiteshsondhi88.libffmpeg.FFmpeg
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException

import rx.Observable
import rx.Subscriber

class FFmpegExecSubscribe : Observable.OnSubscribe<String> {

    /**
     * These fields are read on every subscription; if one is unset, call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
    lateinit var inputPath: String
    lateinit var outputPath: String

    /**
     * Each subscription builds and runs the command afresh. An already-running command or an
     * unsupported device is caught and passed on as onError.
     */
    override fun call(subscriber: Subscriber<in String>) {
        val ffmpeg = FFmpeg.getInstance(appContext)
        try {
            ffmpeg.loadBinary(FFmpegLoadHandler(subscriber))
            // -r参数代表帧率，-b:a表示音频比特率
            val command = arrayOf("-i", inputPath, "-r", "10", "-b:a", "32k", outputPath)
            // Each path is passed as a single argument, so paths containing spaces stay whole.
            ffmpeg.execute(command, object : ExecuteBinaryResponseHandler() {
                override fun onFailure(s: String?) {
                    subscriber.onError(Exception())
                }

                override fun onSuccess(s: String?) {
                    subscriber.onNext(outputPath)
                }

                override fun onProgress(s: String?) {
                }

                override fun onStart() {
                    subscriber.onStart()
                }

                override fun onFinish() {
                    subscriber.onCompleted()
                }
            })
        } catch (e: FFmpegCommandAlreadyRunningException) {
            e.printStackTrace()
            subscriber.onError(e)
        } catch (e: FFmpegNotSupportedException) {
            e.printStackTrace()
            subscriber.onError(e)
        }
    }
}
