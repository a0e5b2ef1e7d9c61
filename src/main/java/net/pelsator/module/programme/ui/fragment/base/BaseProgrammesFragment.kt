/*
 * Base fragment for a vertical, swipe-to-refresh list of programme items with an empty-state view,
 * generic over the adapter type. onAttach keeps the host as a SetTodoNumListener when it
 * implements one. onCreate registers with EventBus, and onDestroy unregisters. onViewCreated then
 * runs initAdapter, initView and getData in that order. Subclasses supply the adapter, the empty
 * title, the type string and the loading, and call showData or showEmpty to switch between list
 * and empty view.
 */
package net.pelsator.module.programme.ui.fragment.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.programme.R
import net.pelsator.module.programme.event.ProgrammeDetailRefreshEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseProgrammesFragment<A : BaseRecyclerViewAdapter<*, *>> : BaseFragment<BasePresenter<*>>() {

    /**
     * Stays null unless the attached context implements SetTodoNumListener, so every use needs a
     * null check.
     */
    protected var setTodoNumListener: SetTodoNumListener? = null
        private set

    protected var adapter: A? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is SetTodoNumListener) {
            setTodoNumListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription lasts from onCreate to onDestroy, so refresh events keep arriving
        // across view recreation.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return createView(inflater, container, R.layout.prog_fragment_programmes)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initAdapter must run before initView, because initView hands the adapter field to the
        // RecyclerView; in the reverse order the list would get null.
        initAdapter()
        initView()
        getData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initView() {
        view!!.findViewById<RecyclerView>(R.id.prog_rv_list)
                .apply {
                    layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
                    // The qualified this is needed because inside apply a bare adapter means the
                    // RecyclerView's own property.
                    adapter = this@BaseProgrammesFragment.adapter
                }
        view!!.findViewById<RecyclerView>(R.id.prog_rv_list).addItemDecoration(YZRecyclerViewDivider.create())
        // Pull-to-refresh goes through the same getData path as the first load and refresh events.
        view!!.findViewById<SwipeRefreshLayout>(R.id.prog_sp_refresh).setOnRefreshListener { getData() }
        // The Int from getEmptyTtile is passed straight to the empty view's setTitle.
        view!!.findViewById<YZEmptyView>(R.id.prog_ev_programmes).setTitle(getEmptyTtile())
    }

    //父类封装的一些通用方法、抽象方法的使用
    abstract protected fun initAdapter()

    abstract protected fun getEmptyTtile(): Int

    abstract protected fun getType(): String

    abstract fun getData()

    /**
     * showData and showEmpty always set opposite visibilities, so exactly one of list and empty
     * view is shown.
     */
    protected fun showData() {
        view!!.findViewById<RecyclerView>(R.id.prog_rv_list).visibility = View.VISIBLE
        view!!.findViewById<YZEmptyView>(R.id.prog_ev_programmes).visibility = View.GONE
    }

    protected fun showEmpty() {
        view!!.findViewById<RecyclerView>(R.id.prog_rv_list).visibility = View.GONE
        view!!.findViewById<YZEmptyView>(R.id.prog_ev_programmes).visibility = View.VISIBLE
    }

    /**
     * MAIN mode delivers the event on the main thread, so getData starts on the UI thread
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProgeammeDetailRefreshEvent(programmeDetailRefreshEvent: ProgrammeDetailRefreshEvent) {
        getData()
    }


    /**
     * The host implements this to receive a count from the fragments.
     */
    interface SetTodoNumListener {
        fun setNum(num: Int)
    }
}
