/*
 * Searches the standing books of one module by keyword and lists the matches. The search field
 * takes focus on start. Submitting a non-empty query calls the presenter's queryStandings, and its
 * results come back through renderSearchStanding into the adapter. Tapping a match opens
 * StandingContentsActivity, and cancelling the search closes the screen.
 */
package net.pelsator.module.standingbook.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.standing_activity_search_list.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.constant.StandingConstant
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.entity.VoStandingBook
import net.pelsator.module.standingbook.presenter.StandingSearchPrensenter
import net.pelsator.module.standingbook.ui.adapter.StandingsAdapter

class StandingsSearchActivity : BaseActivity<StandingSearchPrensenter>(), IStandingContract.IStandingsSearchView {

    /**
     * Readable from outside, but set only from the launching intent in initIntent.
     */
    var moduleId: String? = null
        private set
    private var adapter: StandingsAdapter? = null
    var category: String? = null
        private set

    override fun renderSearchStanding(list: List<VoStandingBook>) {
        adapter?.setObjectList(list)
    }

    override fun createPresenter(): StandingSearchPrensenter? {
        return StandingSearchPrensenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.standing_activity_search_list, "", true, true)
        lightStatusBar()
        initView()
    }

    override fun initIntent() {
        // No default is given here, unlike the list screen, so a missing module extra leaves this
        // null and the force-unwrap on submit throws.
        moduleId = intent.extras.getString(StandingConstant.KEY_STANDING_MODULE)
        category = intent.extras.getString(StandingConstant.KEY_STANDING_CATEOGORY)
    }

    private fun initView() {
        adapter = StandingsAdapter(context())
        standing_rv_search_list.adapter = adapter
        standing_rv_search_list.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        standing_rv_search_list.addItemDecoration(YZRecyclerViewDivider.create())
        // Unlike the list screen, this field takes focus at once and stays editable.
        standing_sv_search_list.requestEditFocus()
        standing_sv_search_list.setEditTextFoucs(true)
        standing_sv_search_list.setOnCancelListner(object : YZSearchView.OnCancelListener {
            override fun onCancel() {
                finish()
            }
        })
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoStandingBook> {
            override fun onItemClick(obj: VoStandingBook, position: Int) {
                // The arguments match the list screen's row tap, and category is "default" when
                // getCallingIntent received none.
                startActivity(StandingContentsActivity.getCallingIntent(context(), obj.id!!, obj.applicantsUser, obj.status!!
                    , obj.name!!, category))
            }
        })
        standing_sv_search_list.setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(key: String?): Boolean {
                // A null or empty key returns false and sends no query. For example, submitting ""
                // does nothing, while "abc" calls queryStandings(moduleId, "abc").
                if (!TextUtils.isEmpty(key)) {
                    presenter.queryStandings(moduleId!!, key!!)
                    return true
                }
                return false
            }

            override fun onQueryTextChange(s: String?): Boolean {
                // Typing does not search, so results change only on submit.
                return false
            }
        })
    }

    companion object {
        /**
         * moduleId is required and category is optional, and the list screen passes its own values
         * for both.
         */
        fun getCallingIntent(context: Context, moduleId: String,category:String?): Intent {
            var calldingIntent = Intent(context, StandingsSearchActivity::class.java)
            calldingIntent.putExtra(StandingConstant.KEY_STANDING_MODULE, moduleId)
            // Without a category the search falls back to "default"
            if (YZTextUtils.isNull(category)){
                calldingIntent.putExtra(StandingConstant.KEY_STANDING_CATEOGORY,"default")
            }else{
                calldingIntent.putExtra(StandingConstant.KEY_STANDING_CATEOGORY,category)
            }
            return calldingIntent
        }
    }
}
