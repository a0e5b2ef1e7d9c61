/*
 * Passes a status id through an intent extra into onCreate, which builds the titled screen and
 * writes the id into its text view.
 */
package net.pelsator.module.passage.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.vehicle.R

/**
 * The detail of one passage status, opened from the status list with the status's id, which it shows.
 */
class StatusDetailActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    companion object {
        private const val KEY_ID = "KEY_PASSAGE_STATUS_ID"

        /**
         * The id is stored under KEY_ID, the key onCreate reads.
         */
        fun getCallingIntent(context: Context, id: String): Intent {
            return Intent(context, StatusDetailActivity::class.java).putExtra(KEY_ID, id)
        }
    }

    /**
     * Returns null, so no presenter backs the screen.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.vehicle_passage_status_detail, R.string.vehicle_passage_status_detail, true)
        // A missing extra gives null, which TextView shows as empty text.
        findViewById<TextView>(R.id.vehicle_tv_passage_status_id).text = intent.getStringExtra(KEY_ID)
    }
}
