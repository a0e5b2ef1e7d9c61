/*
 * Shows a single AttendStatsFragment for one statistics record, set up entirely from the extras
 * that enter writes. The "type" extra chooses the key placed in the fragment's bundle, the record
 * is forwarded under "voAttndStats", and "title" becomes the screen title. The activity is the
 * fragment's ShowDateView, so date changes go back to that same fragment.
 */
package net.pelsator.module.staff.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.staff.R
import net.pelsator.module.staff.model.entity.VoAttndStats
import net.pelsator.module.staff.ui.fragment.AttendStatsFragment

import java.util.Calendar

class AttendStatsChildActivity : BaseActivity<IBasePresenter<IBaseView>>(),
    AttendStatsFragment.ShowDateView {
    private var attendStatsFragment: AttendStatsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.staff_statistics_child_activity, 0, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        // These extra keys must match the ones written in enter.
        val voAttndStats = intent.getParcelableExtra<VoAttndStats>("voAttndStats")
        val type = intent.getStringExtra("type")
        val titleName = intent.getStringExtra("title")
        title = titleName
        val bundle = Bundle()
        // Only "unit" and "craft" add a key. Any other value, or a missing type, leaves the bundle
        // with only the record.
        when (type) {
            "unit" -> bundle.putString("unit", "unit")
            "craft" -> bundle.putString("craft", "craft")
        }
        bundle.putParcelable("voAttndStats", voAttndStats)
        attendStatsFragment = AttendStatsFragment.enter(bundle)
        attendStatsFragment!!.setShowDateView(this)
        // The fragment is placed into the stats_fl_child_view container, not into a pager.
        addFragment(R.id.stats_fl_child_view, attendStatsFragment!!)
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    /**
     * There is only one fragment here, so the date goes straight back to the fragment that
     * reported it.
     */
    override fun showDate(calendar: Calendar) {
        attendStatsFragment!!.updateScreenDate(calendar)
    }

    companion object {

        /**
         * Starts the activity directly from the given context. The type should be "unit" or
         * "craft" for initView to set a key.
         */
        fun enter(context: Context, type: String, voAttndStats: VoAttndStats, name: String) {
            val intent = Intent(context, AttendStatsChildActivity::class.java)
            intent.putExtra("voAttndStats", voAttndStats)
            intent.putExtra("type", type)
            intent.putExtra("title", name)
            context.startActivity(intent)
        }
    }
}
