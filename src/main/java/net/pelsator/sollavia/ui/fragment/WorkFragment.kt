/*
 * Shows the work screen's module functions in one of three layouts, chosen by the cached work
 * style: 1 is a horizontal strip of groups above a four-column function grid, 2 is one flat grid,
 * and any other value is a vertical list of groups. initCurrentView builds the layout and adapters
 * for currentWorkStyle. initData runs on resume, on pull-to-refresh and on a ModuleChangeEvent; it
 * shows the refresh spinner, rebuilds the layout if the style changed, then asks the presenter for
 * data. Results come back through the render methods, which fill whichever adapters exist for the
 * current style.
 */
package net.pelsator.sollavia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.main_fragment_work.*

import net.pelsator.sollavia.R
import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.sollavia.presenter.WorkPresenter
import net.pelsator.sollavia.ui.activity.AllModuleFunctionActivity
import net.pelsator.sollavia.ui.activity.FunctionSearchActivity
import net.pelsator.sollavia.ui.activity.SelectWorkStyleActivity
import net.pelsator.sollavia.ui.adapter.ModuleFunctionAdapter
import net.pelsator.sollavia.ui.adapter.ModuleGroupAdapter
import net.pelsator.sollavia.ui.adapter.ModuleGroupFunctionAdapter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.common.util.YZStatusBarUtil
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.lib.router.event.ModuleChangeEvent
import net.pelsator.lib.ui.YZRecyclerViewMargin
import net.pelsator.module.baseService.scan.ScanQrcodeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkFragment : BaseBarFragment<WorkPresenter>(), IHomeContract.IWorkView {

    /**
     * Created only for style 1, so renderModuleModuleGroups may run only while that style is
     * active.
     */
    private lateinit var moduleGroupAdapter: ModuleGroupAdapter
    /**
     * Created for styles 1 and 2 and replaced with a new instance each time initCurrentView runs.
     */
    private lateinit var moduleFunctionAdapter: ModuleFunctionAdapter
    /**
     * Created only in the fallback style branch, so renderModuleGroupFunctions depends on that
     * style being active.
     */
    private lateinit var moduleGroupFunctionAdapter: ModuleGroupFunctionAdapter

    /**
     * Style in effect when the fragment was built. initData compares it with the cache to spot a
     * change; for example, a snapshot of 1 and a cached 2 make the view rebuild as a flat grid
     * before any fetch.
     */
    private var currentWorkStyle = AppBaseCache.getInstance().workStyle

    override fun createPresenter(): WorkPresenter? {
        return WorkPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! assertions assume the framework passes both an inflater and a container.
        return createView(inflater!!, container!!, R.layout.main_fragment_work)
    }

    /**
     * No data is loaded here; onResume follows and calls initData.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YZStatusBarUtil.fitTransparencyBar(activity)
        YZStatusBarUtil.fitScreenLightMode(activity, true)
        EventBus.getDefault().register(this)

        initView()
        initNav()
        // On the first visit this opens style selection once, then clears the flag so later views
        // skip it.
        if (AppBaseCache.getInstance().isFirstWork) {
            startActivity(SelectWorkStyleActivity.getCallingIntent(context()))
            AppBaseCache.getInstance().setFirstWork()
        }
    }

    private fun initData() {
        // The spinner is turned off only through hideProgress, which this file never calls itself.
        showProgress()
        // Rebuild the lists when the work style has been changed elsewhere
        if (currentWorkStyle != AppBaseCache.getInstance().workStyle) {
            currentWorkStyle = AppBaseCache.getInstance().workStyle
            // The rebuild must happen before the fetch so the render methods find adapters that
            // match the new style.
            initCurrentView()
        }
        // Reads the cache again; after the sync above it equals currentWorkStyle.
        when (AppBaseCache.getInstance().workStyle) {
            1 -> {
                presenter.getModuleGroup()
            }
            2 -> {
                presenter.getAllModuleFunctions()
            }
            else -> {
                presenter.getModuleGroupFunctions()
            }
        }
    }

    private fun initView() {
        // The search bar takes no focus, so a tap opens the search screen instead of typing in
        // place.
        work_sv_search.setEditTextFoucs(false)
        work_sv_search.setEditTextClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        startActivity(FunctionSearchActivity.getCallingIntent(context()))
                    }
                })

        main_ll_all_functions.setOnClickListener {
            startActivity(AllModuleFunctionActivity.getCallingIntent(context()))
        }
        work_sr_refresh.setOnRefreshListener {
                    initData()
                }
        initCurrentView()
    }

    private fun initCurrentView() {
        // Each branch adds one decoration, so old ones are cleared first. Without this, going from
        // style 1 to the fallback style would stack a 0 margin and a 10 margin.
        while (main_rv_module_group_main.itemDecorationCount > 0) {
            main_rv_module_group_main.removeItemDecorationAt(0)
        }
        when (currentWorkStyle) {
            1 -> {
                // Style 1 hides the "my function" title and shows the group strip. Picking a group
                // fills the grid with that group's sorted functions.
                main_tv_my_function.visibility = View.GONE
                main_rv_module_groups.visibility = View.VISIBLE
                moduleGroupAdapter = ModuleGroupAdapter(context())
                main_rv_module_groups.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.HORIZONTAL, false)
                main_rv_module_groups.adapter = moduleGroupAdapter
                moduleGroupAdapter.setItemSelectListener(object : ModuleGroupAdapter.ItemSelectListener {
                    override fun onItemSelect(iModuleGroupFunction: IModuleGroupFunction) {
                        moduleFunctionAdapter.setObjectList(iModuleGroupFunction.getSortModuleFunctions())
                    }
                })
                moduleFunctionAdapter = ModuleFunctionAdapter(context())
                // Four columns, with vertical scrolling turned off for this list.
                main_rv_module_group_main.layoutManager = object:GridLayoutManager(context(), 4) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }

                main_rv_module_group_main.addItemDecoration(YZRecyclerViewMargin.create(0))
                main_rv_module_group_main.setBackgroundResource(R.color.common_white)
                main_rv_module_group_main.adapter = moduleFunctionAdapter
                moduleFunctionAdapter.setOnModuleFunctionOpenedListener(object : ModuleFunctionAdapter.OnModuleFunctionOpenedListener {
                    override fun onFunctionOpened(iModuleFunction: IModuleFunction) {
                        // Each opened function is passed to the presenter to be saved as a recent
                        // module.
                        presenter.saveRecentModule(iModuleFunction)
                    }
                })
            }
            2 -> {
                // Style 2 shows the title, hides the group strip and leaves moduleGroupAdapter
                // untouched.
                main_tv_my_function.visibility = View.VISIBLE
                main_rv_module_groups.visibility = View.GONE
                moduleFunctionAdapter = ModuleFunctionAdapter(context())
                main_rv_module_group_main.layoutManager = object:GridLayoutManager(context(), 4) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                main_rv_module_group_main.addItemDecoration(YZRecyclerViewMargin.create(0))
                main_rv_module_group_main.setBackgroundResource(R.color.common_white)
                main_rv_module_group_main.adapter = moduleFunctionAdapter
                moduleFunctionAdapter.setOnModuleFunctionOpenedListener(object : ModuleFunctionAdapter.OnModuleFunctionOpenedListener {
                    override fun onFunctionOpened(iModuleFunction: IModuleFunction) {
                        presenter.saveRecentModule(iModuleFunction)
                    }

                })
            }
            else -> {
                // Every other style value, including unknown ones, gets a vertical list of groups
                // with 10 margins and no background.
                main_tv_my_function.visibility = View.GONE
                main_rv_module_groups.visibility = View.GONE
                moduleGroupFunctionAdapter = ModuleGroupFunctionAdapter(context())
                main_rv_module_group_main.layoutManager = object: LinearLayoutManager(context()) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                main_rv_module_group_main.addItemDecoration(YZRecyclerViewMargin.create(10))
                main_rv_module_group_main.background = null
                main_rv_module_group_main.adapter = moduleGroupFunctionAdapter
                moduleGroupFunctionAdapter.setOnModuleFunctionOpenedListener(object : ModuleFunctionAdapter.OnModuleFunctionOpenedListener {
                    override fun onFunctionOpened(iModuleFunction: IModuleFunction) {
                        presenter.saveRecentModule(iModuleFunction)
                    }

                })
            }
        }
    }

    private fun initNav() {
        work_iv_scan_menu.setOnClickListener {
            ScanQrcodeUtils.moveToScan(context())
        }
        work_iv_scan_menu.setImageResource(R.drawable.main_ic_scan)
    }

    /**
     * Delivered on the main thread because the reload changes views; any module change reloads
     * everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModuleChangeEvent(moduleChangeEvent: ModuleChangeEvent) {
        initData()
    }

    override fun renderModuleGroupFunctions(moduleGroupFunctions: MutableList<out IModuleGroupFunction>) {
        // Every render also asks the presenter for the notification count.
        presenter.getNotificationNum()
        moduleGroupFunctionAdapter.setObjectList(moduleGroupFunctions.toMutableList())
    }

    override fun renderModuleFunctions(list: MutableList<out IModuleFunction>) {
        presenter.getNotificationNum()
        moduleFunctionAdapter.setObjectList(list.toMutableList())
    }

    /**
     * Fills the group strip and shows the first group's functions by default. For groups [A, B],
     * the grid shows A's functions until B is picked. An empty list leaves the grid with its
     * previous contents.
     */
    override fun renderModuleModuleGroups(it: MutableList<out IModuleGroupFunction>) {
        presenter.getNotificationNum()
        moduleGroupAdapter.setObjectList(it.toMutableList())
        if (it.isNotEmpty()) {
            moduleFunctionAdapter.setObjectList(it[0].getSortModuleFunctions().toMutableList())
        }
    }

    override fun showProgress() {
        // The guards set the refresh state only when it actually changes.
        if (!work_sr_refresh.isRefreshing) {
            work_sr_refresh.isRefreshing = true
        }
    }

    override fun hideProgress() {
        if (work_sr_refresh.isRefreshing) {
            work_sr_refresh.isRefreshing = false
        }
    }

    override fun onDestroyView() {
        // Matches the registration in onViewCreated, so a recreated view registers again without a
        // duplicate.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The light status bar is set only once in onViewCreated, so it is applied again whenever
        // the fragment becomes visible after being hidden.
        if (!hidden) {
            YZStatusBarUtil.fitScreenLightMode(activity, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first one after onViewCreated.
        initData()
    }

    companion object

}
