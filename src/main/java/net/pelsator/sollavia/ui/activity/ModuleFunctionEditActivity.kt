/*
 * Lets the user edit the list of commonly used module functions. A four-column grid shows the
 * selected functions and can be reordered by long-press drag. A vertical list of function groups
 * lets each function be added or removed. Each edit is sent to the presenter right away, and the
 * presenter sends data back through renderModuleGroupFunctions and renderSavedFunctions. initView
 * runs before initData so that both lateinit adapters exist by the time the presenter renders into
 * them.
 */
package net.pelsator.sollavia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.sollavia.R
import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.sollavia.presenter.ModuleFunctionEditPresenter
import net.pelsator.sollavia.ui.adapter.FunctionEditGroupAdapter
import net.pelsator.sollavia.ui.adapter.SelectedFunctionAdapter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.lib.ui.YZRecyclerViewMargin

class ModuleFunctionEditActivity : BaseActivity<ModuleFunctionEditPresenter>(), IHomeContract.IModuleFunctionEditView {
    /**
     * Holds the selected functions in their current on-screen order; after a drag, its objectList
     * is what gets saved.
     */
    private lateinit var mSelectedFunctionAdapter: SelectedFunctionAdapter
    private lateinit var groupAdapter: FunctionEditGroupAdapter

    override fun createPresenter(): ModuleFunctionEditPresenter {
        return ModuleFunctionEditPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.main_activity_module_function_edit, R.string.main_module_function_edit_title, true, true)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initView() {
        mSelectedFunctionAdapter = SelectedFunctionAdapter(context())
        findViewById<RecyclerView>(R.id.main_rv_module_selected).layoutManager = GridLayoutManager(context(), 4)
        mSelectedFunctionAdapter.setRemoveSelectedFunctionListener { presenter.removeCommonlyModule(it) }
        // Any move saves the whole list in the adapter's current order, so the stored order
        // matches what is shown.
        mSelectedFunctionAdapter.setMoveListener { presenter.saveCommonlyModuleList(mSelectedFunctionAdapter.objectList) }
        findViewById<RecyclerView>(R.id.main_rv_module_selected).adapter = mSelectedFunctionAdapter

        groupAdapter = FunctionEditGroupAdapter(context())
        findViewById<RecyclerView>(R.id.main_rv_module_group_edit).addItemDecoration(YZRecyclerViewMargin.create(10))
        findViewById<RecyclerView>(R.id.main_rv_module_group_edit).layoutManager = LinearLayoutManager(context())
        // One toggle callback covers both directions: added true saves the function and false
        // removes it, the same presenter removal the grid's remove button uses.
        groupAdapter.setAddSelectedFunctionListener { module, added ->
            if (added) {
                presenter.saveCommonlyModule(module)
            } else {
                presenter.removeCommonlyModule(module)
            }
        }
        findViewById<RecyclerView>(R.id.main_rv_module_group_edit).adapter = groupAdapter


        // Long-press drag reorders the selected functions in any direction; swiping is disabled
        val simpleItemTouchCallback = object : ItemTouchHelper.Callback() {
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            // All four drag directions are allowed because the grid has four columns, so an item
            // can move across a row as well as between rows; the swipe flags are 0.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            // Passes adapter positions, so dragging the first tile onto the sixth calls onMove(0,
            // 5); returning true tells ItemTouchHelper the swap happened, so it keeps tracking the
            // drag.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                mSelectedFunctionAdapter.onMove(viewHolder.adapterPosition, target.adapterPosition)
                return true;
            }
        }
        // The helper is attached only to the selected grid, so the group list below cannot be
        // reordered.
        ItemTouchHelper(simpleItemTouchCallback).attachToRecyclerView(findViewById<RecyclerView>(R.id.main_rv_module_selected))
    }

    private fun initData(){
        // Both requests are answered asynchronously or synchronously by the presenter through the
        // two render methods below.
        presenter.getModuleGroupFunctions()
        presenter.getCommonlyModules()
    }

    override fun renderModuleGroupFunctions(moduleGroupFunctions: List<IModuleGroupFunction>) {
        groupAdapter.objectList = moduleGroupFunctions as MutableList<IModuleGroupFunction>
    }

    /**
     * The same saved list fills the grid and is also handed to groupAdapter.setSaved, so both
     * views are driven by one list.
     */
    override fun renderSavedFunctions(moduleGroupFunctions: List<IModuleFunction>) {
        mSelectedFunctionAdapter.objectList = moduleGroupFunctions as MutableList<IModuleFunction>
        mSelectedFunctionAdapter.notifyDataSetChanged()
        groupAdapter.setSaved(moduleGroupFunctions)
    }

    companion object {
        /**
         * Builds a plain explicit intent with no extras; callers start the activity with it.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ModuleFunctionEditActivity::class.java)
        }
    }
}
