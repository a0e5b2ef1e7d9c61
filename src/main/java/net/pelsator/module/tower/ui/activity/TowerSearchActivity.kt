/*
 * Search screen that shows two result lists on one page, base info and run info. On creation it
 * asks the presenter for both lists with no query; each later submit asks again with the last text
 * typed. The presenter answers through renderBaseInfo and renderRunInfo, which replace the
 * adapters' contents. The change listener keeps the text in words, so a submit uses that field and
 * not its own query argument.
 */
package net.pelsator.module.tower.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.tower_activity_tower_search.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZKeyboardUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.tower.R
import net.pelsator.module.tower.contract.ITowerContract
import net.pelsator.module.tower.model.entity.VoBaseInfo
import net.pelsator.module.tower.model.entity.VoRunInfo
import net.pelsator.module.tower.presenter.TowerSearchPresent
import net.pelsator.module.tower.ui.adapter.BaseInfoAdapter
import net.pelsator.module.tower.ui.adapter.RunInfoAdapter

class TowerSearchActivity : BaseActivity<ITowerContract.ISearchPrensenter>(), ITowerContract.ISearchView {
    /**
     * Latest search box text. It is null until the first change and is passed to the presenter
     * unchanged.
     */
    private var words: String? = null
    private var keyboardUtils: YZKeyboardUtils? = null
    private var baseInfoAdapter: BaseInfoAdapter? = null
    private var runInfoAdapter: RunInfoAdapter? = null
    /**
     * Tab index from the starting intent; it stays 0 when the intent has no extras.
     */
    private var currentTab: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.tower_activity_tower_search, 0, false)
        lightStatusBar()
        initView()
        initData()
    }

    override fun createPresenter(): TowerSearchPresent = TowerSearchPresent()


    /**
     * The first load uses the no-argument overloads, so both lists fill before anything is typed.
     */
    private fun initData() {
        presenter.getBaseInfo()
        presenter.getRunInfo()
    }

    private fun initView() {
        baseInfoAdapter = BaseInfoAdapter(context())
        // Both layout managers report that they cannot scroll vertically, so neither list scrolls
        // through its own layout manager.
        tower_rv_baseinfo_search.layoutManager = object : LinearLayoutManager(context()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        tower_rv_baseinfo_search.adapter = baseInfoAdapter
        tower_rv_baseinfo_search.addItemDecoration(YZRecyclerViewDivider.create<YZRecyclerViewDivider>())
        runInfoAdapter = RunInfoAdapter(context())
        tower_rv_runinfo_search.layoutManager = object : LinearLayoutManager(context()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        tower_rv_runinfo_search.adapter = runInfoAdapter
        tower_rv_runinfo_search.addItemDecoration(YZRecyclerViewDivider.create<YZRecyclerViewDivider>())
        keyboardUtils = YZKeyboardUtils()
        // The cancel text is hidden and a back icon is shown, which leads to onBackPressed. The
        // edit field takes focus at once.
        model_sv_tower_search.setCancelTextVisible(false)
        model_sv_tower_search.setBackIconVisible(true)
        model_sv_tower_search.setBackIcon(R.drawable.base_nav_back)
        model_sv_tower_search.requestEditFocus()
        model_sv_tower_search.setOnBackClickListner(object : YZSearchView.OnBackClickListener {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        model_sv_tower_search.setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
            // Hides the keyboard, reruns both searches with words, then hides the cancel text.
            // Returning true marks the submit as handled.
            override fun onQueryTextSubmit(query: String): Boolean {
                hideKeyboard()
                this@TowerSearchActivity.getDocuments()
                model_sv_tower_search.hideCalcelWithAnim()
                return true
            }

            // Only records the text; no search runs until submit.
            override fun onQueryTextChange(newText: String): Boolean {
                words = newText
                return true
            }
        })
    }

    private fun hideKeyboard() {
        keyboardUtils?.hideKeyboard()
    }

    /**
     * Both lists are queried with the same text, and each one is filled by its own render
     * callback.
     */
    private fun getDocuments() {
        presenter.getBaseInfo(words)
        presenter.getRunInfo(words)
    }


    /**
     * The two null checks skip the read when there is no intent or no extras, so currentTab keeps
     * its default of 0.
     */
    override fun initIntent() {
        super.initIntent()
        if (intent != null) {
            if (intent.extras != null) {
                currentTab = intent.extras.getInt(CURRENTTAB)
            }
        }
    }

    /**
     * Replaces the base info list with the presenter's results.
     */
    override fun renderBaseInfo(list: List<VoBaseInfo>) {
        baseInfoAdapter?.setObjectList(list)
    }

    /**
     * Replaces the run info list with the presenter's results.
     */
    override fun renderRunInfo(list: List<VoRunInfo>) {
        runInfoAdapter?.setObjectList(list)
    }

    companion object {
        val CURRENTTAB = "CURRENTTAB"
        /**
         * Puts the tab index under CURRENTTAB, the key that initIntent reads back.
         */
        fun getCallingIntent(context: Context, currentTab: Int?): Intent {
            val intent = Intent(context, TowerSearchActivity::class.java)
            intent.putExtra(CURRENTTAB, currentTab)
            return intent
        }
    }
}
