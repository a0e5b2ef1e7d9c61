/*
 * Shows every module function grouped by module in a non-scrolling list, with a search box and an
 * edit menu. onCreate builds the layout, wires the views, adds the nav menu and then asks the
 * presenter for the groups. The presenter answers through renderModuleGroupFunctions, which fills
 * the group adapter. Opening a function from the adapter is reported back to the presenter, which
 * records it as recent.
 */
package net.pelsator.sollavia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.sollavia.R
import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.sollavia.presenter.AllModuleFunctionPresenter
import net.pelsator.sollavia.ui.adapter.ModuleFunctionAdapter
import net.pelsator.sollavia.ui.adapter.ModuleGroupFunctionAdapter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.lib.ui.YZRecyclerViewMargin
import net.pelsator.lib.ui.search.YZSearchView

public class AllModuleFunctionActivity : BaseActivity<AllModuleFunctionPresenter>(), IHomeContract.IAllModuleFunctionView {
	
	private lateinit var moduleGroupFunctionAdapter: ModuleGroupFunctionAdapter
	
	override fun createPresenter(): AllModuleFunctionPresenter {
		return AllModuleFunctionPresenter()
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		createView(R.layout.main_activity_module_function_all, R.string.main_module_function_all_title, true)
		lightStatusBar()

		// initView must run before initData, because renderModuleGroupFunctions uses the lateinit
		// adapter and would throw if the presenter replied before initView assigned it.
		initView()
		initNav()
		initData()

	}
	
	private fun initNav(){
		// The edit text menu opens ModuleFunctionEditActivity, and its text colour is set on the
		// view that addTextMenu returns.
		var view = addTextMenu(R.string.main_module_function_edit_nav, View.OnClickListener {
			startActivity(ModuleFunctionEditActivity.getCallingIntent(context()))
		})
		view.setTextColor(getResourceColor(R.color.common_text_color_black_2))
	}
	
	private fun initData(){
		presenter.getModuleGroupFunctions()
	}
	
	override fun renderModuleGroupFunctions(moduleGroupFunctions: List<IModuleGroupFunction>) {
		moduleGroupFunctionAdapter.setObjectList(moduleGroupFunctions)
	}
	
	private fun initView(){
		// Tapping the search field opens FunctionSearchActivity rather than editing text on this
		// screen.
		findViewById<YZSearchView>(R.id.main_sv_all_search).setEditTextFoucs(false)
		findViewById<YZSearchView>(R.id.main_sv_all_search).setEditTextClickListener(View.OnClickListener {
			startActivity(FunctionSearchActivity.getCallingIntent(context()))
		})
		moduleGroupFunctionAdapter = ModuleGroupFunctionAdapter(context())
		findViewById<RecyclerView>(R.id.main_rv_module_group).layoutManager = object : LinearLayoutManager(context()) {
			override fun canScrollVertically(): Boolean {
				return false
			}
		}
		findViewById<RecyclerView>(R.id.main_rv_module_group).addItemDecoration(YZRecyclerViewMargin.create(10))
		findViewById<RecyclerView>(R.id.main_rv_module_group).adapter = moduleGroupFunctionAdapter
		// Each opened function is passed to saveRecentModule; this listener is set on the group
		// adapter after the adapter is attached to the RecyclerView.
		moduleGroupFunctionAdapter.setOnModuleFunctionOpenedListener(object:ModuleFunctionAdapter.OnModuleFunctionOpenedListener{
			override fun onFunctionOpened(iModuleFunction: IModuleFunction) {
				presenter.saveRecentModule(iModuleFunction)
			}

		})
	}
	
	companion object {
		/**
		 * jump to this page
		 *@param context
		 */
		public fun getCallingIntent(context: Context): Intent{
			return Intent(context, AllModuleFunctionActivity::class.java)
		}
	}
	
}
