/*
 * Provides a shared announcement search screen, and each subclass decides what is searched by
 * supplying the presenter. Typing stores the query text, and both submit and pull-to-refresh send
 * it to the presenter's fuzzyAnnces. The presenter reports back through showLoading, hideLoading
 * and renderAnnces, which drive the refresh spinner and swap between the empty view and the result
 * list. Tapping a result opens its detail screen, and the search view's cancel button acts as
 * back.
 */
package net.pelsator.module.announcement.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.announcement.R
import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.announcement.ui.adapter.AnncesSearchAdapter

abstract class BaseAnncesSearchActivity<T : IAnncesContract.IAnncesSearchPresenter> : BaseActivity<T>(), IAnncesContract.IAnncesSearchView {
    private var anncesAdapter: AnncesSearchAdapter? = null
    /**
     * Latest text typed in the search box; it is null until the first change and is passed to the
     * presenter and adapter as is.
     */
    private var words: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createView(R.layout.annc_activity_annces_search)
        lightStatusBar()
        anncesAdapter = AnncesSearchAdapter(context())
        anncesAdapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoAnnces> {
            override fun onItemClick(voAnnces: VoAnnces, position: Int) {
                moveToDetail(voAnnces)
            }
        })
        (findViewById(R.id.annc_rv_search_annces) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
            adapter = anncesAdapter
        }
        (findViewById(R.id.annc_sv_annces_search) as YZSearchView).run {
            requestEditFocus()
            setOnCancelListner(object : YZSearchView.OnCancelListener {
                override fun onCancel() {
                    this@BaseAnncesSearchActivity.onBackPressed()
                }
            })
            setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    // Typing only records the text; no search runs until submit or
                    // pull-to-refresh.
                    words = newText
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    getAnnces()
                    return true
                }
            });
        }

        (findViewById(R.id.annc_sw_search_annces) as SwipeRefreshLayout).run {
            // Refresh repeats the search with the current words, which may include text typed
            // since the last submit.
            setOnRefreshListener {
                getAnnces()
            }
        }
    }

    override fun showLoading() {
        (findViewById(R.id.annc_sw_search_annces) as SwipeRefreshLayout).run {
            isRefreshing = true
        }
    }

    override fun hideLoading() {
        (findViewById(R.id.annc_sw_search_annces) as SwipeRefreshLayout).run {
            isRefreshing = false
        }
    }

    /**
     * Called by the presenter with results; null and empty lists both show the empty view, and the
     * adapter still receives the words and the list either way.
     */
    override fun renderAnnces(annces: List<VoAnnces>?) {
        if (annces.isNullOrEmpty()) {
            showEmpty()
        } else {
            showData()
        }
        anncesAdapter?.setWords(words)
        anncesAdapter?.setObjectList(annces)
    }

    protected fun showEmpty() {
        (findViewById(R.id.annc_ev_search_annces) as YZEmptyView).run {
            visibility = View.VISIBLE
        }
        (findViewById(R.id.annc_rv_search_annces) as RecyclerView).run {
            visibility = View.GONE

        }
    }

    protected fun showData() {
        (findViewById(R.id.annc_ev_search_annces) as YZEmptyView).run {
            visibility = View.GONE
        }
        (findViewById(R.id.annc_rv_search_annces) as RecyclerView).run {
            visibility = View.VISIBLE
        }
    }

    private fun getAnnces() {
        // What fuzzyAnnces searches depends on the presenter type the subclass creates.
        presenter.fuzzyAnnces(words)
    }

    protected fun moveToDetail(voAnnces: VoAnnces) {
        // Opens the detail screen with only the tapped item's id.
        startActivity(AnncDetailActivity.getCallingIntent(context(), voAnnces.id))
    }
}
