/*
 * Shows every module function group in one list for editing, with the groups themselves
 * reorderable through a shared DragItemCallback. Nothing is saved while editing. The confirm menu
 * saves the adapter's item order on a background thread, posts a ModuleChangeEvent and closes. The
 * cancel menu and the system back button both go through onBackPressed, which calls
 * restoreItemVisible on the adapter after closing. Group data comes from the presenter through
 * renderModuleGroupFunctions, requested once in initData.
 */
package net.pelsator.sollavia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.sollavia.R
import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.sollavia.presenter.ModuleFunctionEditNewPresenter
import net.pelsator.sollavia.ui.adapter.ModuleFunctionAdapter
import net.pelsator.sollavia.ui.adapter.ModuleGroupFunctionEditNewAdapter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.lib.router.event.ModuleChangeEvent
import net.pelsator.lib.ui.YZRecyclerViewMargin
import net.pelsator.lib.ui.draghelper.DragItemCallback
import org.greenrobot.eventbus.EventBus

class ModuleFunctionEditNewActivity : BaseActivity<ModuleFunctionEditNewPresenter>(), IHomeContract.IModuleFunctionEditNewView {

    private lateinit var mModuleGroupFunctionEditNewAdapter: ModuleGroupFunctionEditNewAdapter

    override fun createPresenter(): ModuleFunctionEditNewPresenter? {
        return ModuleFunctionEditNewPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.main_activity_module_function_edit_new, R.string.main_module_function_edit_title, true, false)
        lightStatusBar()
        initView()
        initData()
        initNav()
    }

    private fun initNav() {
        // The confirm entry is a text menu that saves and closes; the cancel entry is a nav menu
        // that reuses the back path, so cancel and system back behave the same.
        addTextMenu(R.string.ui_sure, View.OnClickListener {
            backWithFunctions()
        }).setTextColor(resources.getColor(R.color.common_text_color_black_2))

        addNavMenu(R.string.ui_cancel, View.OnClickListener {
            onBackPressed()
        }).setTextColor(resources.getColor(R.color.common_text_color_black_2))
    }

    private fun initData() {
        presenter.getModuleGroupFunctions()
    }

    private fun initView() {
        mModuleGroupFunctionEditNewAdapter = ModuleGroupFunctionEditNewAdapter(context())
        findViewById<RecyclerView>(R.id.main_rv_module_group_edit_new).addItemDecoration(YZRecyclerViewMargin.create(10))
        // This layout manager turns off vertical scrolling for the group list itself.
        findViewById<RecyclerView>(R.id.main_rv_module_group_edit_new).layoutManager = object : LinearLayoutManager(context()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.main_rv_module_group_edit_new).adapter = mModuleGroupFunctionEditNewAdapter
        // Drag handling comes from DragItemCallback wrapping the adapter, so moves are applied to
        // the adapter's own data.
        ItemTouchHelper(DragItemCallback(mModuleGroupFunctionEditNewAdapter)).attachToRecyclerView(findViewById<RecyclerView>(R.id.main_rv_module_group_edit_new))
        mModuleGroupFunctionEditNewAdapter.setOnModuleFunctionAddedListener(object : ModuleFunctionAdapter.OnModuleFunctionAddedListener {
            override fun onFunctionAdded(iModuleFunction: IModuleFunction) {
            }
        })
        mModuleGroupFunctionEditNewAdapter.setOnModuleFunctionRemovedListener(object : ModuleFunctionAdapter.OnModuleFunctionRemovedListener {
            override fun onFunctionRemoved(iModuleFunction: IModuleFunction) {
            }
        })
    }

    override fun renderModuleGroupFunctions(moduleGroupFunctions: List<IModuleGroupFunction>) {
        // Replaces the adapter's groups with the presenter's result.
        mModuleGroupFunctionEditNewAdapter.setObjectList(moduleGroupFunctions)
    }

    /**
     * Shows the saving toast first. It then runs saveItemOrder and the event post on a new thread,
     * so finish is not held up by the save. The event is posted only after saveItemOrder returns,
     * so subscribers are notified after the order has been saved.
     */
    private fun backWithFunctions() {
        showShort(R.string.base_saving)

        Thread {
            mModuleGroupFunctionEditNewAdapter.saveItemOrder()
            EventBus.getDefault().post(ModuleChangeEvent())
        }.start()

        // Called right after the thread starts, without waiting for it to finish.
        finish()
    }

    /**
     * Only the cancel and back paths reach restoreItemVisible; the confirm path calls finish
     * directly and skips it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        mModuleGroupFunctionEditNewAdapter.restoreItemVisible()
    }

    companion object {
        /**
         * Builds a plain explicit intent with no extras.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ModuleFunctionEditNewActivity::class.java)
        }
    }
}
