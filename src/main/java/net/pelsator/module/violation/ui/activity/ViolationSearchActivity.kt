/*
 * Shows a search screen with two lists, violations and alarms, which are filled through the
 * IViolateContract.ISearchView callbacks. onCreate sets up both adapters and the search bar in
 * initView, then initData asks ViolateSearchPresent for both lists without a query. Typing only
 * stores the text in words. Submitting hides the keyboard and requests both lists again using
 * words. The search bar's back icon is routed to onBackPressed.
 */
package net.pelsator.module.violation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZKeyboardUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.tower.R
import net.pelsator.module.violation.contract.IViolateContract
import net.pelsator.module.violation.model.entity.VoAlarm
import net.pelsator.module.violation.model.entity.VoViolate
import net.pelsator.module.violation.presenter.ViolateSearchPresent
import net.pelsator.module.violation.ui.adapter.AlarmAdapter
import net.pelsator.module.violation.ui.adapter.ViolateAdapter

class ViolationSearchActivity : BaseActivity<IViolateContract.ISearchPrensenter>(), IViolateContract.ISearchView {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            createView(R.layout.tower_activity_tower_search, 0, false)
            lightStatusBar()
            // initView comes first so both adapters exist before initData's requests can produce
            // results.
            initView()
            initData()
        }

        /**
         * An empty result clears the previously shown rows. Calls that arrive before
         * initView are ignored.
         */
        override fun renderViolate(list: List<VoViolate>){
            if (violateAdapter != null) {
                violateAdapter!!.setObjectList(list)
            }
        }

        /**
         * Same handling as renderViolate, applied to the alarm list.
         */
        override fun renderAlarm(list: List<VoAlarm>){
            if (alarmAdapter != null) {
                alarmAdapter!!.setObjectList(list)
            }
        }

        private var violateAdapter: ViolateAdapter? = null

        private var alarmAdapter: AlarmAdapter? = null

        override fun createPresenter(): ViolateSearchPresent {
            return ViolateSearchPresent()
        }

        private fun initData() {
            // Both requests go out without a search term, unlike the ones in getDocuments.
            presenter.getViolate()
            presenter.getAlarm()
        }

        private fun initView() {

            violateAdapter = ViolateAdapter(context())
            // Returning false from canScrollVertically stops this RecyclerView from scrolling its
            // rows. The alarm list below is set up the same way.
            findViewById<RecyclerView>(R.id.tower_rv_baseinfo_search).layoutManager = object : LinearLayoutManager(context()) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            findViewById<RecyclerView>(R.id.tower_rv_baseinfo_search).adapter = violateAdapter
            findViewById<RecyclerView>(R.id.tower_rv_baseinfo_search).addItemDecoration(YZRecyclerViewDivider.create())


            alarmAdapter = AlarmAdapter(context())
            findViewById<RecyclerView>(R.id.tower_rv_runinfo_search).layoutManager = object : LinearLayoutManager(context()) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            findViewById<RecyclerView>(R.id.tower_rv_runinfo_search).adapter = alarmAdapter
            findViewById<RecyclerView>(R.id.tower_rv_runinfo_search).addItemDecoration(YZRecyclerViewDivider.create())

            // hideKeyboard does nothing until this line has run.
            keyboardUtils = YZKeyboardUtils()
            findViewById<YZSearchView>(R.id.model_sv_tower_search).setCancelTextVisible(false)
            findViewById<YZSearchView>(R.id.model_sv_tower_search).setBackIconVisible(true)
            findViewById<YZSearchView>(R.id.model_sv_tower_search).setBackIcon(R.drawable.base_nav_back)
            findViewById<YZSearchView>(R.id.model_sv_tower_search).requestEditFocus()
            findViewById<YZSearchView>(R.id.model_sv_tower_search).setOnBackClickListner(object : YZSearchView.OnBackClickListener {
                override fun onBackClick() {
                    onBackPressed()
                }

            })
            findViewById<YZSearchView>(R.id.model_sv_tower_search).setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    hideKeyboard()
                    getDocuments()
                    findViewById<YZSearchView>(R.id.model_sv_tower_search).hideCalcelWithAnim()
                    return true
                }

                // Only records the text; no search runs until submit.
                override fun onQueryTextChange(newText: String): Boolean {
                    words = newText
                    return true
                }
            })

        }

        /**
         * words is null until the first text change, so submitting before typing passes null to
         * both presenter calls.
         */
        private fun getDocuments() {
            presenter.getViolate(words)
            presenter.getAlarm(words)
        }

        private var keyboardUtils: YZKeyboardUtils? = null
        private fun hideKeyboard() {
            if (keyboardUtils != null) {
                keyboardUtils!!.hideKeyboard()
            }
        }

        companion object {

            /**
             * Key for the tab index that initIntent reads from the extras.
             */
            private var CURRENTTAB = "CURRENTTAB"
            fun getCallingIntent(context: Context): Intent {
                return Intent(context, ViolationSearchActivity::class.java)
            }
        }

        override fun initIntent() {
            super.initIntent()
            if (intent != null) {
                if (intent.extras != null) {
                    // Bundle.getInt returns 0 when CURRENTTAB is absent, which matches
                    // currentTab's default.
                    currentTab = intent.extras!!.getInt(CURRENTTAB)
                }
            }
        }


        private var currentTab: Int = 0
        private var words: String? = null
    }
