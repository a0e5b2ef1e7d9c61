/*
 * A list of hotworks for one type taken from the arguments, filtered by a screen object that comes
 * either from a hosting HotworksActivity or from setScreen. Every load goes through
 * presenter.getHotworksByFilter(type). It is triggered on view creation, by pull-to-refresh, by
 * setScreen and by a HotworkRefreshEvent posted on EventBus. The presenter answers through
 * renderHotworksList and showRefresh/hideRefresh. The EventBus subscription opens in onCreate,
 * closes in onDestroyView and is reopened in onViewCreated, so events arrive only while the
 * fragment holds a view or has just been created.
 */
package net.pelsator.module.hotwork.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.baseService.entity.hotwork.NetHotwork
import net.pelsator.module.baseService.entity.hotwork.VoHotworkScreen
import net.pelsator.module.hotwork.R
import net.pelsator.module.hotwork.contract.IHotworkContract
import net.pelsator.module.hotwork.event.HotworkRefreshEvent
import net.pelsator.module.hotwork.presenter.HotworksPresenter
import net.pelsator.module.hotwork.ui.activity.HotworkDetailActivity
import net.pelsator.module.hotwork.ui.activity.HotworksActivity
import net.pelsator.module.hotwork.ui.adapter.HotworksAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HotworksFragment : BaseFragment<IHotworkContract.IHotworksPresenter>(), IHotworkContract.IHotworksView {
    private var hotworksAdapter: HotworksAdapter? = null
    /**
     * Every load uses type!!, so the fragment must be built with the HOTWORK_TYPE argument, as
     * newInstance does, or any load throws NullPointerException.
     */
    private var type: String? = null
    /**
     * Holds only the screen taken from the host activity. setScreen updates the presenter but not
     * this field.
     */
    private var hotworkScreen: VoHotworkScreen? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On the first pass this registration makes the isRegistered check in onViewCreated skip.
        // That avoids a second register call, which EventBus rejects with an exception.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.hotwork_fragment_hotworks)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the first load below so that type is set.
        initIntentData()
        // A recreated view needs the subscription that onDestroyView dropped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        val activity = activity
        // Only a HotworksActivity host supplies a screen. Under any other host, or with a null
        // screen, the presenter loads with whatever screen it already holds.
        if (activity is HotworksActivity) {
            hotworkScreen = activity.getHotworkScreen()
            if (hotworkScreen != null) {
                presenter.setVoHotworkScreen(hotworkScreen!!)
            }
        }
        presenter.getHotworksByFilter(type!!)
    }

    private fun initIntentData() {
        if (arguments != null) {
            type = arguments!!.getString("HOTWORK_TYPE")
        }
    }

    private fun initView() {
        hotworksAdapter = HotworksAdapter(context())
        val hotworkListRvHotworks = requireView().findViewById<RecyclerView>(R.id.hotwork_rv_list)
        hotworkListRvHotworks.setLayoutManager(LinearLayoutManager(context()))
        val hotworksRvHotworks = requireView().findViewById<RecyclerView>(R.id.hotwork_rv_list)
        hotworksRvHotworks.setAdapter(hotworksAdapter)
        val rvHotworksLists = requireView().findViewById<RecyclerView>(R.id.hotwork_rv_list)
        rvHotworksLists.addItemDecoration(YZRecyclerViewDivider.create())
        val hotworkListSwipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.hotwork_sp_refresh)
        // Pull-to-refresh reloads the same type with the presenter's current screen.
        hotworkListSwipeRefreshLayout.setOnRefreshListener { presenter.getHotworksByFilter(type!!) }
        hotworksAdapter!!.setOnItemClickListener { hotwork, position ->
            if (hotwork == null) {
                return@setOnItemClickListener
            }
            startActivity(HotworkDetailActivity.getCallingIntent(context(), hotwork!!._id!!))
        }
    }

    /**
     * Applies a new filter and reloads at once. Both steps are skipped when the presenter is null.
     */
    fun setScreen(voHotworkScreen: VoHotworkScreen) {
        if (presenter != null) {
            presenter.setVoHotworkScreen(voHotworkScreen)
            presenter.getHotworksByFilter(type!!)
        }
    }

    override fun renderHotworksList(voHotworks: List<NetHotwork>) {
        // The adapter is filled before the visibility switch, so an empty result also clears old
        // rows.
        hotworksAdapter!!.setObjectList(voHotworks)
        if (voHotworks.isEmpty()) {
            showEmpty()
        } else {
            showData()
        }
    }

    public override fun showRefresh() {
        val hotworkListSwipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.hotwork_sp_refresh)
        hotworkListSwipeRefreshLayout.isRefreshing = true
    }

    override fun hideRefresh() {
        val hotworkListSwipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.hotwork_sp_refresh)
        hotworkListSwipeRefreshLayout.isRefreshing = false
    }

    /**
     * showEmpty and showData set opposite visibilities on the same two views, so exactly one of
     * them is shown.
     */
    private fun showEmpty() {
        val hotworkEvHotworks = requireView().findViewById<YZEmptyView>(R.id.hotwork_ev_hotworks)
        hotworkEvHotworks.visibility = View.VISIBLE
        val rvHotworksLists = requireView().findViewById<RecyclerView>(R.id.hotwork_rv_list)
        rvHotworksLists.visibility = View.GONE
    }


    private fun showData() {
        val hotworkEvHotworks = requireView().findViewById<YZEmptyView>(R.id.hotwork_ev_hotworks)
        hotworkEvHotworks.visibility = View.GONE
        val rvHotworksLists = requireView().findViewById<RecyclerView>(R.id.hotwork_rv_list)
        rvHotworksLists.visibility = View.VISIBLE
    }

    override fun createPresenter(): HotworksPresenter {
        return HotworksPresenter()
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the reload and the view work it
     * leads to run there wherever the event was posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHotworkListRefreshRead(hotworkRefreshEvent: HotworkRefreshEvent) {
        presenter.getHotworksByFilter(type!!)
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // After this the fragment gets no refresh events until onViewCreated registers it again.
        EventBus.getDefault().unregister(this)
    }

    companion object {

        fun newInstance(type: String): HotworksFragment {
            val args = Bundle()
            val fragment = HotworksFragment()
            // The key must match the one initIntentData reads.
            args.putString("HOTWORK_TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }
}
