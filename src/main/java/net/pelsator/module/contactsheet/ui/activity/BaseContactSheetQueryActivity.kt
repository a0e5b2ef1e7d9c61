/*
 * Provides a search screen for contact sheets that subclasses bind to a concrete search presenter.
 * Typed text is only stored, and a search runs when the query is submitted or the list is swiped
 * to refresh, each sending the stored text to the presenter's doSearch. The presenter then drives
 * the view through showRefresh, hideRefresh and showResult. Tapping a result opens the detail
 * route with that item's id.
 */
package net.pelsator.module.contactsheet.ui.activity

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.contactsheet.R
import net.pelsator.module.contactsheet.contract.IContactSheetContract
import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo
import net.pelsator.module.contactsheet.presenter.BaseContactSheetSearchPresenter
import net.pelsator.module.contactsheet.ui.adapter.ContactSheetSearchAdapter

abstract class BaseContactSheetQueryActivity<T: BaseContactSheetSearchPresenter> : BaseActivity<T>(), IContactSheetContract.IContactSheetSearchView {
    /**
     * Latest text from onQueryTextChange; null until the first change, and read as "" by
     * refreshData and showResult.
     */
    private var words: String?=null
    private lateinit var adapter: ContactSheetSearchAdapter

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        createView(R.layout.contactsheet_activity_search)
        lightStatusBar()
        val context : Context= context()
        adapter = ContactSheetSearchAdapter(context)
        adapter.setOnItemClickListener { item, _ -> moveToDetail(item.id) }
        findViewById<YZSearchView>(R.id.contactsheet_sv_search).setOnCancelListner(fun() {
            onBackPressed()
        })
        findViewById<YZSearchView>(R.id.contactsheet_sv_search).setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                refreshData()
                return true
            }

            // Only records the text, so editing alone never triggers a search.
            override fun onQueryTextChange(s: String?): Boolean {
                words = s
                return true
            }
        })
        findViewById<RecyclerView>(R.id.ontactsheet_rv_search).layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.ontactsheet_rv_search).adapter = adapter
        findViewById<SwipeRefreshLayout>(R.id.contactsheet_sw_search).setOnRefreshListener { refreshData() }
    }

    override fun showResult(voProjectList: List<VoContactSheetInfo>) {
        // Words are read when results arrive, so if the text changed after the search was sent,
        // the adapter gets the newer text rather than the searched one.
        adapter.setWords(words.orEmpty())
        adapter.setObjectList(voProjectList)
    }

    override fun hideRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.contactsheet_sw_search).isRefreshing = false
    }

    override fun showRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.contactsheet_sw_search).isRefreshing = true
    }

    /**
     * Submit and swipe refresh both end here, so both search with the same stored text.
     */
    private fun refreshData() {
        (presenter as BaseContactSheetSearchPresenter).doSearch(words.orEmpty())
    }

    private fun moveToDetail(id:String?) {
        // The id may be null and is passed as-is under "KEY_ID".
        ARouter.getInstance().build("/contactsheet/detail").withString("KEY_ID", id).navigation()
    }

}
