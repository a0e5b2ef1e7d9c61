/*
 * Shows the standing books of one module in a refreshable list, with the module id and category
 * read from the launching intent. The presenter loads books through getStandings and returns them
 * to renderStanding, which fills the adapter. Pull-to-refresh and any StandingBookRefreshEvent on
 * the event bus repeat that load. Tapping a row, or a first load that returns exactly one book,
 * opens StandingContentsActivity for that book. Tapping the search field opens
 * StandingsSearchActivity with the same module id and category.
 */
package net.pelsator.module.standingbook.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.standing_activity_list.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.constant.StandingConstant
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.entity.VoStandingBook
import net.pelsator.module.standingbook.model.event.StandingBookRefreshEvent
import net.pelsator.module.standingbook.presenter.StandingPrensenter
import net.pelsator.module.standingbook.ui.adapter.StandingsAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/standing/list")
class StandingsActivity : BaseActivity<StandingPrensenter>(),IStandingContract.IStandingsView {
    private var moduleId: String? = null
    private var adapter: StandingsAdapter? = null
    private var category: String? = null
    /**
     * Stays true until the first non-empty result arrives, so only that result can open a single
     * book automatically.
     */
    private var firstLoad = true

    /**
     * An empty result clears the adapter and returns early.
     */
    override fun renderStanding(list: List<VoStandingBook>) {
        // Returning before firstLoad is cleared keeps auto-open armed after an empty first load,
        // so a later refresh that yields exactly one book still opens it.
        if (list.isEmpty()) {
            adapter?.setObjectList(list)
            return
        }
        // A single standing book is opened directly
        if(list.size==1 && firstLoad){
            moveToStandingContent(list.first())
        }
        // Example: a first load with one book opens it and clears the flag, and a refresh that
        // again returns one book only updates the list.
        firstLoad = false
        adapter?.setObjectList(list)
    }

    override fun createPresenter(): StandingPrensenter? {
        return StandingPrensenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.standing_activity_list, R.string.standing_list, true,true)
        // Registered here and unregistered in onDestroy, so refresh events reach onDeleteEvent
        // only during the activity's lifetime.
        EventBus.getDefault().register(this)
        lightStatusBar()
        // The adapter is created before getData starts a load, because renderStanding reaches it
        // through a null-safe call and would drop results while it is null.
        initView()
        getData()
        initTitle()
    }

    private fun initTitle(){
        // The provider is looked up by route path and maps the category to the module name shown
        // as the title; category!! throws if the intent carried no category.
        val functionProvider = ARouter.getInstance().build("/standing/function").navigation() as IFunctionProvider
        setTitle(functionProvider.getModuleNameByCategory(category!!))
    }

    /**
     * moduleId is empty when the one-argument getCallingIntent overload was used, so getData and
     * moveToSearch find no books.
     */
    override fun initIntent() {
        if (intent != null) {
            moduleId = intent.extras.getString(StandingConstant.KEY_STANDING_MODULE, "")
            category = intent.extras.getString(StandingConstant.KEY_STANDING_CATEOGORY)
        }
    }



    private fun getData() {
        presenter.getStandings(moduleId!!)
    }

    private fun initView() {
        adapter = StandingsAdapter(context())
        standing_rv_list.adapter = adapter
        standing_rv_list.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        standing_rv_list.addItemDecoration(YZRecyclerViewDivider.create())
        // Here the search field works only as a button that opens the search screen, and it is set
        // not to take focus.
        standing_sv_list.setEditTextClickListener(View.OnClickListener { moveToSearch() })
        if (adapter != null) {
            adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoStandingBook> {
                override fun onItemClick(obj: VoStandingBook, position: Int) {
                    moveToStandingContent(obj)
                }
            })
        }
        standing_sv_list.setEditTextFoucs(false)
        standing_sr_list.setOnRefreshListener {
            getData()
        }

    }

    private fun moveToStandingContent(obj: VoStandingBook) {
        // id, status and name are force-unwrapped, so a book missing any of them throws here,
        // while applicantsUser and category may be null.
        startActivity(StandingContentsActivity.getCallingIntent(context(), obj.id!!, obj.applicantsUser, obj.status!!
                , obj.name!!, category))
    }

    override fun showProgress() {
        // The same swipe layout drives pull-to-refresh, so a pulled reload and any other call to
        // getData show the same spinner.
        standing_sr_list.isRefreshing = true
    }

    override fun hideProgress() {
        standing_sr_list.isRefreshing = false
    }

    private fun moveToSearch() {
        startActivity(StandingsSearchActivity.getCallingIntent(context(), moduleId!!, category))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEvent(authEvent: StandingBookRefreshEvent) {
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Sets no moduleId, so the screen finds no books from this intent alone.
         */
        fun getCallingIntent(context: Context, category: String): Intent {
            var calldingIntent = Intent(context, StandingsActivity::class.java)
            calldingIntent.putExtra(StandingConstant.KEY_STANDING_CATEOGORY, category)
            return calldingIntent
        }

        /**
         * This is the overload that lets the list load books, since it supplies the module id as
         * well as the category.
         */
        fun getCallingIntent(context: Context, category: String, moduleId: String): Intent {
            var calldingIntent = Intent(context, StandingsActivity::class.java)
            calldingIntent.putExtra(StandingConstant.KEY_STANDING_CATEOGORY,category)
            calldingIntent.putExtra(StandingConstant.KEY_STANDING_MODULE,moduleId)
            return calldingIntent
        }
    }
}
