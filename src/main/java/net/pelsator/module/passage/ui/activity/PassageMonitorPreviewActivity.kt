/*
 * Carries a camera's title and stream address through intent extras, from getCallingIntent into
 * onCreate, which lays out the screen, sets up the video view and starts playback.
 */
package net.pelsator.module.passage.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.passage.view.PassageMonitorVideoView
import net.pelsator.module.vehicle.R

/**
 * One passage camera on its own screen: its video view plays the stream under the camera's title, and the view's
 * back button closes the screen.
 */
class PassageMonitorPreviewActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    companion object {
        private const val KEY_TITLE = "KEY_PASSAGE_MONITOR_TITLE"
        private const val KEY_URL = "KEY_PASSAGE_MONITOR_URL"
        private const val KEY_ID = "KEY_PASSAGE_MONITOR_ID"

        /**
         * Each argument goes under its own extra key, so these keys must match the ones onCreate
         * reads back.
         */
        fun getCallingIntent(context: Context, title: String, url: String, id: String): Intent {
            return Intent(context, PassageMonitorPreviewActivity::class.java)
                    .putExtra(KEY_TITLE, title).putExtra(KEY_URL, url).putExtra(KEY_ID, id)
        }
    }

    /**
     * Returns null, so the screen runs without a presenter.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.vehicle_passage_monitor_preview)
        // A missing title extra becomes an empty string, so setTitle and setUp never get null.
        val title = intent.getStringExtra(KEY_TITLE) ?: ""
        val video = findViewById<PassageMonitorVideoView>(R.id.vehicle_passage_video_preview)
        video.setTitle(title)
        video.setOnBackClickListener { finish() }
        // setUp receives the stream address, false and the title, and only then does
        // startPlayLogic begin playback; a missing address is passed on as an empty string.
        video.setUp(intent.getStringExtra(KEY_URL) ?: "", false, title)
        video.startPlayLogic()
    }
}
