/*
 * Shows a search screen that looks up inspects by a typed numeric query within a category taken
 * from the launching intent. In onCreate, the layout is created, then the subclass's initAdapter
 * supplies inspectsAdapter, then initView wires the views, then initData hands the category to the
 * presenter. Submitting or pulling to refresh sends the trimmed query to the presenter. The
 * presenter answers through the refresh and renderInspectList callbacks.
 */
package net.pelsator.module.inspect.ui.activity.base

import android.os.Bundle
import android.text.InputType
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.android.synthetic.main.inspect_activity_search.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.model.entity.VoInspect
import net.pelsator.module.inspect.presenter.base.BaseInspectSearchPresenter
import net.pelsator.module.inspect.ui.adapter.BaseInspectsAdapter

abstract class BaseInspectSearchActivity<P: BaseInspectSearchPresenter> : BaseActivity<P>(), IInspectContract.IBaseInspectSearchView{
    protected var inspectsAdapter: BaseInspectsAdapter? = null
    /**
     * Empty until initData reads the intent; subclasses can read it but only this class sets it.
     */
    protected var  category = ""
        private set

    // Latest text typed into the search view
    private var num: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.inspect_activity_search)
        lightStatusBar()
        // Must run before initView, which attaches inspectsAdapter and registers its click
        // listener through !!, so a subclass that leaves it null crashes there.
        initAdapter()
        initView()
        initData()
    }
    private fun initData() {
        if (intent!=null){
            // The category is read only when an intent exists, and is passed on so later searches
            // are scoped to it.
            category = intent.getStringExtra("KEK_SHEET_CATEGORY")
            presenter.setInspectCategory(category)
        }
    }

    private fun initView() {
        inspect_rv_search_inspect.layoutManager = LinearLayoutManager(context())
        inspect_rv_search_inspect.addItemDecoration(YZRecyclerViewDivider.create())
        inspect_rv_search_inspect.adapter = inspectsAdapter

        inspect_sv_search_inspect.setOnQueryTextListener(object : YZSearchView.OnQueryTextListener{
            // The submitted query argument is ignored; getInspects uses the text stored by
            // onQueryTextChange.
            override fun onQueryTextSubmit(query: String): Boolean {
                getInspects()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                num = newText
                return true
            }
        })
        inspect_sv_search_inspect.requestEditFocus()
        // Limits the keyboard to digits.
        inspect_sv_search_inspect.setInputType(InputType.TYPE_CLASS_NUMBER)

        inspect_sv_search_inspect.setOnCancelListner(object : YZSearchView.OnCancelListener{
            override fun onCancel() {
               finish()
            }
        })
        // Pull-to-refresh reruns the same search with the current text, or just stops the spinner
        // if none was typed.
        inspect_srl_search_inspect.setOnRefreshListener { getInspects() }
        inspectsAdapter!!.setOnItemClickListener { inspect, _ -> moveToDetail(inspect.id) }
    }

    private fun getInspects() {
        // num stays null until the user types, so submit and pull-to-refresh send no query before
        // then. Surrounding whitespace is trimmed off the query.
        if (YZTextUtils.isNull(num)) { hideRefresh(); return }
        presenter.getAccurateInspect(num!!.trim())
    }

    /**
     * The null check skips the call when the synthetic view lookup yields no view.
     */
    override fun showRefresh() {
        if (inspect_srl_search_inspect!=null) inspect_srl_search_inspect.isRefreshing = true
    }

    override fun hideRefresh() {
        if (inspect_srl_search_inspect!=null)inspect_srl_search_inspect.isRefreshing = false
    }

    override fun renderInspectList(inspects: List<VoInspect>) {
       // An empty result swaps in the empty view. The adapter still receives the list in either
       // case.
       if (inspects.isEmpty()) showEmpty() else showData()
        inspectsAdapter!!.setInspectList(inspects)
    }

    private fun showData() {
        // INVISIBLE rather than GONE keeps each view's layout space while hidden.
        inspect_ev_search_inspect.visibility = View.INVISIBLE
        inspect_rv_search_inspect.visibility = View.VISIBLE
    }
    private fun showEmpty(){
        inspect_rv_search_inspect.visibility = View.INVISIBLE
        inspect_ev_search_inspect.visibility = View.VISIBLE
    }
    protected abstract fun initAdapter()
    /**
     * Called with the clicked inspect's id, which may be null.
     */
    protected abstract fun moveToDetail(inspectId: String?)
}
