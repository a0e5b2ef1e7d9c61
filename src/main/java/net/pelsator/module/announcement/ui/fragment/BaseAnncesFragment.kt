package net.pelsator.module.announcement.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.ArrayList
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZAdjustRecyclerView
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.announcement.R
import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.event.AnncReadEvent
import net.pelsator.module.announcement.model.entity.AnncesEnum
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.announcement.model.entity.VoAnncesScreen
import net.pelsator.module.announcement.presenter.BaseAnncesPresenter
import net.pelsator.module.announcement.ui.activity.AnncDetailActivity
import net.pelsator.module.announcement.ui.adapter.AnncesAdapter
import net.pelsator.module.announcement.ui.adapter.AnncesTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shared announcement list with pull-to-refresh, a search entry and an optional screen menu.
 * Subclasses supply the adapter, the search target and how a screen choice is applied.
 */
abstract class BaseAnncesFragment<T : BaseAnncesPresenter<*>> : BaseFragment<T>(), IAnncesContract.IAnncesView {

    protected var anncesAdapter: AnncesAdapter? = null
    private var typeAdapter: AnncesTypeAdapter? = null

    /**
     * page type
     */
    protected var type: String = ""
        private set

    /**
     * screen menu open or closed
     */
    private var menuOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // If the key is missing, type falls back to its initial value rather than null.
            type = arguments!!.getString("ANNCES_SENT", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return createView(inflater, container, R.layout.annc_fragment_annces)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initScreen()
        // The first load starts before EventBus registration. A read event posted in between is
        // not seen.
        presenter.getAnnces()
        EventBus.getDefault().register(this)
    }

    override fun showLoading() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.annc_sw_annces).isRefreshing = true
    }

    override fun hideLoading() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.annc_sw_annces).isRefreshing = false
    }

    override fun renderAnnces(annces: List<VoAnnces>?) {
        // Null and empty lists both show the empty view. The adapter is given the list either way,
        // so old rows are replaced.
        if (annces.isNullOrEmpty()) {
            showEmpty()
        } else {
            showData()
        }
        anncesAdapter!!.setObjectList(annces)
    }

    private fun initView() {
        // createAdapter must assign anncesAdapter here, because it is dereferenced with !! below.
        createAdapter()
        view!!.findViewById<YZSearchView>(R.id.annc_sv_annces).setEditTextFoucs(false)
        view!!.findViewById<YZSearchView>(R.id.annc_sv_annces).setEditTextClickListener(View.OnClickListener {
            moveToSearch()
        })
        anncesAdapter!!.setOnItemClickListener { annces, _ ->
            moveToDetail(annces)
        }
        view!!.findViewById<RecyclerView>(R.id.annc_rv_annces).addItemDecoration(YZRecyclerViewDivider.create())
        view!!.findViewById<RecyclerView>(R.id.annc_rv_annces).layoutManager = LinearLayoutManager(context(), RecyclerView.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.annc_rv_annces).adapter = anncesAdapter
        view!!.findViewById<SwipeRefreshLayout>(R.id.annc_sw_annces).setOnRefreshListener { presenter.getAnnces() }
    }

    /**
     * create  RecycleView Adapter of AnncesFragment
     */
    protected abstract fun createAdapter()

    /**
     * move to the AnncesSearch Activity
     */
    protected abstract fun moveToSearch()

    /**
     * apply the selected screen type
     */
    abstract fun setScreen(screen: AnncesEnum?)

    /**
     * whether the screen menu is shown
     */
    protected abstract fun showScreen(): Boolean

    protected fun initScreen() {
        // When the subclass returns false, typeAdapter stays null and the menu and mask get no
        // listeners.
        if (!showScreen()) {
            return
        }
        typeAdapter = AnncesTypeAdapter(context())
        // ALL starts selected, so the initial filter must also be ALL for the highlight to match.
        val typeAll = VoAnncesScreen(AnncesEnum.ALL, true)
        val typeUnRead = VoAnncesScreen(AnncesEnum.UNREAD)
        val typeList = ArrayList<VoAnncesScreen>()
        typeList.add(typeAll)
        typeList.add(typeUnRead)

        view!!.findViewById<YZAdjustRecyclerView>(R.id.annc_rv_annces_type).layoutManager = LinearLayoutManager(context(), RecyclerView.VERTICAL, false)
        view!!.findViewById<YZAdjustRecyclerView>(R.id.annc_rv_annces_type).addItemDecoration(YZRecyclerViewDivider.create(0))
        view!!.findViewById<YZAdjustRecyclerView>(R.id.annc_rv_annces_type).adapter = typeAdapter
        typeAdapter!!.objectList = typeList
        // Highlights the tapped item, hands its type to the subclass, then hides the menu.
        typeAdapter!!.setOnItemClickListener { screen, _ ->
            typeAdapter!!.select(screen)
            setScreen(screen.type)
            closeMenu()
        }
        // Tapping the mask outside the menu closes it without changing the screen.
        view!!.findViewById<View>(R.id.annc_v_mark).setOnClickListener { closeMenu() }
    }

    protected open fun moveToDetail(voAnnces: VoAnnces) {
        startActivity(AnncDetailActivity.getCallingIntent(context(), voAnnces.id))
        // The read is reported after the detail activity is started, not after it returns.
        presenter.readAnnc(voAnnces)
    }

    /**
     * reload the announcements when one has been read
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnncReadEvent(event: AnncReadEvent?) {
        // Any non-null read event reloads the whole list.
        if (event != null) {
            presenter.getAnnces()
        }
    }

    fun isMenuOpen(): Boolean {
        return menuOpen
    }

    /**
     * open the menu
     */
    fun openMenu() {
        // This guard stops the open animation from replaying while the menu is already open.
        if (menuOpen) {
            return
        }
        view!!.findViewById<YZAdjustRecyclerView>(R.id.annc_rv_annces_type).visibility = View.VISIBLE
        view!!.findViewById<YZAdjustRecyclerView>(R.id.annc_rv_annces_type).animation = AnimationUtils.loadAnimation(context(), R.anim.list_menu_open)
        view!!.findViewById<View>(R.id.annc_v_mark).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.annc_v_mark).animation = AnimationUtils.loadAnimation(context(), R.anim.list_mask_open)
        menuOpen = true
    }

    /**
     * close the menu
     */
    fun closeMenu() {
        // This guard stops the close animation from running when the menu is already closed.
        if (!menuOpen) {
            return
        }
        // The views are hidden immediately and the close animation is attached afterwards.
        view!!.findViewById<YZAdjustRecyclerView>(R.id.annc_rv_annces_type).visibility = View.GONE
        view!!.findViewById<YZAdjustRecyclerView>(R.id.annc_rv_annces_type).animation = AnimationUtils.loadAnimation(context(), R.anim.list_menu_close)
        view!!.findViewById<View>(R.id.annc_v_mark).visibility = View.GONE
        view!!.findViewById<View>(R.id.annc_v_mark).animation = AnimationUtils.loadAnimation(context(), R.anim.list_mask_close)
        menuOpen = false
    }

    protected fun showEmpty() {
        view!!.findViewById<YZEmptyView>(R.id.annc_ev_annces).visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.annc_rv_annces).visibility = View.GONE
    }

    protected fun showData() {
        view!!.findViewById<YZEmptyView>(R.id.annc_ev_annces).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.annc_rv_annces).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated. It runs before super.onDestroyView.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
