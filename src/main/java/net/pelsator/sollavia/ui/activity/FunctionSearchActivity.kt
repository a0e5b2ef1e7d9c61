/*
 * Lets the user search module functions by a text query and shows the matches in a four-column
 * grid. Submitted queries go to the presenter, results arrive through renderData, and each
 * function opened from the grid is reported back to the presenter through saveRecentModule.
 */
package net.pelsator.sollavia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.sollavia.R
import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.sollavia.presenter.FunctionSearchPresenter
import net.pelsator.sollavia.ui.adapter.ModuleFunctionAdapter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.ui.YZRecyclerViewMarginAll
import net.pelsator.lib.ui.search.YZSearchView

class FunctionSearchActivity : BaseActivity<IHomeContract.IFunctionSearchPresenter>(), IHomeContract.IFunctionSearchView {
    private lateinit var moduleFunctionAdapter: ModuleFunctionAdapter

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, FunctionSearchActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.activity_function_search, R.string.main_search_function, true, true)
        lightStatusBar()
        initView()
    }

    /**
     * Runs after createView in onCreate, because the layout must be in place before the
     * RecyclerView and search view can be looked up.
     */
    private fun initView() {
        moduleFunctionAdapter = ModuleFunctionAdapter(this, 1)
        findViewById<RecyclerView>(R.id.main_rv_function_search).adapter = moduleFunctionAdapter
        findViewById<RecyclerView>(R.id.main_rv_function_search).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.main_rv_function_search).addItemDecoration(YZRecyclerViewMarginAll.create(10))
        moduleFunctionAdapter.setOnModuleFunctionOpenedListener(object : ModuleFunctionAdapter.OnModuleFunctionOpenedListener {
            override fun onFunctionOpened(iModuleFunction: IModuleFunction) {
                presenter.saveRecentModule(iModuleFunction)
            }

        })
        findViewById<YZSearchView>(R.id.main_sv_function_search).setOnQueryTextListener(object : YZSearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A query that YZTextUtils.isNull rejects is not handled and nothing is searched;
                // the `!!` on the next line depends on this check having passed.
                if (YZTextUtils.isNull(query)) return false
                presenter.searchFunction(query!!)
                return true
            }

            // Typing alone never starts a search; only a submitted query reaches the presenter.
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

        })
        findViewById<YZSearchView>(R.id.main_sv_function_search).setOnCancelListner(object : YZSearchView.OnCancelListener{
            override fun onCancel() {
                // Cancelling the search view leaves the screen the same way the back button does.
                onBackPressed()
            }

        })

    }

    override fun createPresenter(): IHomeContract.IFunctionSearchPresenter {
        return FunctionSearchPresenter()
    }

    /**
     * Replaces the whole grid with the latest result list instead of appending to it.
     */
    override fun renderData(list: MutableList<IModuleFunction>) {
        moduleFunctionAdapter.setObjectList(list)
    }
}
