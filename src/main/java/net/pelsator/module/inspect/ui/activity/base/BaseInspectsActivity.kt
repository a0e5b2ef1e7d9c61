/*
 * Base screen for a list of inspections. onCreate stores the title and category extras in
 * companion fields, builds the layout and calls the subclass's initAdapter, then wires the list,
 * the filter menu and the data load, in that order. The presenter returns results through
 * renderCheckList, which fills the adapter and swaps between the list and the empty view. Picking
 * a filter narrows the adapter and runs the same empty check. The activity is registered on
 * EventBus from onCreate to onDestroy, and every InspectStateChangeEvent reloads the list.
 */
package net.pelsator.module.inspect.ui.activity.base

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZAdjustRecyclerView
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.event.InspectStateChangeEvent
import net.pelsator.module.inspect.model.entity.InspectScreenEnum
import net.pelsator.module.inspect.model.entity.VoInspect
import net.pelsator.module.inspect.model.entity.VoInspectScreen
import net.pelsator.module.inspect.ui.adapter.BaseInspectsAdapter
import net.pelsator.module.inspect.ui.adapter.InspectScreenAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseInspectsActivity<P : IInspectContract.IInspectsPresenter> : BaseActivity<P>(), IInspectContract.IInspectsView {
    protected var inspectsAdapter: BaseInspectsAdapter? = null
    private var inspectScreenAdapter: InspectScreenAdapter? = null
    /**
     * Tracks whether the filter list and mask are shown, so openMenu and closeMenu return early
     * instead of replaying their animations.
     */
    private var menuOpen: Boolean = false
    /**
     * Null until initView runs, and only this class can assign it; subclasses read it after that
     * point, for example in setSwipeItemHelper.
     */
    protected var rvInspects: RecyclerView? = null
        private set
    protected var llCheckMenu: LinearLayout? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this)

        // The !! throws if the extra is missing. The value goes into a companion field shared by
        // every instance, so the most recently created screen overwrites it.
        name = intent.getStringExtra("INSPECT_TITLE")!!

        createView(R.layout.inspect_activity_inspects, getTitleId(), true)
        lightStatusBar()
        // initAdapter must assign inspectsAdapter before initView and initScreen run, because both
        // dereference it with !!.
        initAdapter()
        initView()
        initScreen()
        initData()
    }

    @StringRes
    protected abstract fun getTitleId(): Int

    /**
     * Implementations must assign inspectsAdapter here, or initView fails on its !!.
     */
    protected abstract fun initAdapter()

    private fun initScreen() {
        findViewById<AppCompatImageView>(R.id.inspect_iv_inspect_screen)!!.setOnClickListener {
            if (menuOpen) {
                closeMenu()
            } else {
                openMenu()
            }
        }
        inspectScreenAdapter = InspectScreenAdapter(context())
        inspectScreenAdapter!!.apply {
            // ALL is the only entry built with true; the other four entries use the constructor's
            // default.
            addData(VoInspectScreen(InspectScreenEnum.ALL, true))
            addData(VoInspectScreen(InspectScreenEnum.NOTDELAY))
            addData(VoInspectScreen(InspectScreenEnum.DELAYSHORT))
            addData(VoInspectScreen(InspectScreenEnum.DELAYMIDDLE))
            addData(VoInspectScreen(InspectScreenEnum.DELAYLONG))
        }
        findViewById<YZAdjustRecyclerView>(R.id.inspect_rv_inspects_type)!!.layoutManager = LinearLayoutManager(context(), LinearLayout.VERTICAL, false)
        findViewById<YZAdjustRecyclerView>(R.id.inspect_rv_inspects_type)!!.addItemDecoration(YZRecyclerViewDivider.create(0))
        findViewById<YZAdjustRecyclerView>(R.id.inspect_rv_inspects_type)!!.adapter = inspectScreenAdapter
        inspectScreenAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoInspectScreen> {
            override fun onItemClick(item: VoInspectScreen, position: Int) {
                // The chosen entry is marked in the menu adapter first, then the filter is applied
                // to the list, then the menu closes.
                inspectScreenAdapter!!.select(item)
                setScreen(item)
                closeMenu()
            }
        })
        // Tapping the mask behind the open menu closes it without changing the filter.
        findViewById<View>(R.id.inspect_v_mark)!!.setOnClickListener { closeMenu() }
    }

    private fun setScreen(item: VoInspectScreen) {
        // The !! throws if the chosen entry has no type.
        inspectsAdapter!!.setScreenType(item.type!!)
        checkEmpty()
    }

    private fun initView() {
        llCheckMenu = findViewById<LinearLayout>(R.id.inspect_ll_top_menu)
        rvInspects = findViewById<RecyclerView>(R.id.inspect_rv_inspects)
        findViewById<YZSearchView>(R.id.inspect_sv_inspect)!!.setEditTextFoucs(false)
        findViewById<YZSearchView>(R.id.inspect_sv_inspect)!!.setEditTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                moveToSearch()
            }
        })
        inspectsAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoInspect> {
            override fun onItemClick(item: VoInspect, position: Int) {
                moveToDetail(item.id)
            }
        })
        findViewById<RecyclerView>(R.id.inspect_rv_inspects)!!.addItemDecoration(YZRecyclerViewDivider.create())
        findViewById<RecyclerView>(R.id.inspect_rv_inspects)!!.layoutManager = LinearLayoutManager(context(), LinearLayout.VERTICAL, false)
        findViewById<RecyclerView>(R.id.inspect_rv_inspects)!!.adapter = inspectsAdapter
        // Called after the adapter and layout manager are attached, so an override can rely on
        // rvInspects being set up.
        setSwipeItemHelper()
    }

    protected open fun setSwipeItemHelper() {

    }

    private fun initData() {
        // The !! throws if this extra is missing. The category is passed to the presenter before
        // getInspects so the load uses it.
        category = intent.getStringExtra("KEK_SHEET_CATEGORY")!!
        presenter!!.setInspectCategory(category)
        presenter!!.getInspects()
    }

    private fun openMenu() {
        if (menuOpen) {
            return
        }
        findViewById<YZAdjustRecyclerView>(R.id.inspect_rv_inspects_type)!!.visibility = View.VISIBLE
        // The list is made visible before its open animation is assigned, and the mask follows the
        // same order.
        findViewById<YZAdjustRecyclerView>(R.id.inspect_rv_inspects_type)!!.animation = AnimationUtils.loadAnimation(context(), R.anim.list_menu_open)
        findViewById<View>(R.id.inspect_v_mark)!!.visibility = View.VISIBLE
        findViewById<View>(R.id.inspect_v_mark)!!.animation = AnimationUtils.loadAnimation(context(), R.anim.list_mask_open)
        // The flag is set only after both views change, which keeps it in step with what is shown.
        menuOpen = true
    }

    private fun closeMenu() {
        if (!menuOpen) {
            return
        }
        findViewById<YZAdjustRecyclerView>(R.id.inspect_rv_inspects_type)!!.visibility = View.GONE
        findViewById<YZAdjustRecyclerView>(R.id.inspect_rv_inspects_type)!!.animation = AnimationUtils.loadAnimation(context(), R.anim.list_menu_close)
        findViewById<View>(R.id.inspect_v_mark)!!.visibility = View.GONE
        findViewById<View>(R.id.inspect_v_mark)!!.animation = AnimationUtils.loadAnimation(context(), R.anim.list_mask_close)
        menuOpen = false
    }

    /**
     * Both refresh hooks are empty, so this screen shows no loading indicator.
     */
    override fun showRefresh() {}

    override fun hideRefresh() {}

    override fun renderCheckList(inspects: List<VoInspect>) {
        inspectsAdapter!!.setInspectList(inspects)
        checkEmpty()
    }

    private fun checkEmpty() {
        // Example: with a null or empty list, the empty view shows and the list becomes INVISIBLE,
        // which hides it but keeps its space in the layout.
        if (inspectsAdapter!!.objectList == null || inspectsAdapter!!.objectList.isEmpty()) {
            findViewById<YZEmptyView>(R.id.inspect_ev_inspects)!!.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.inspect_rv_inspects)!!.visibility = View.INVISIBLE
        } else {
            findViewById<YZEmptyView>(R.id.inspect_ev_inspects)!!.visibility = View.INVISIBLE
            findViewById<RecyclerView>(R.id.inspect_rv_inspects)!!.visibility = View.VISIBLE
        }
    }

    protected abstract fun moveToDetail(itemId: String?)

    protected abstract fun moveToSearch()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInspectStateChangeEvent(inspectStateChangeEvent: InspectStateChangeEvent) {
        presenter!!.getInspects()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this screen
        // during teardown.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * These companion values can be read from anywhere, but only this class can set them, in
         * onCreate and initData.
         */
        var category = ""
            private set
        var name = ""
            private set
    }
}
