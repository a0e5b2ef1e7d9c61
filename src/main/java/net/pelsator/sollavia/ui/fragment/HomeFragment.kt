/*
 * Builds the home screen: a vertical list of cards and a four-column grid of commonly used
 * functions. Both are filled through the IHomeView render callbacks, which pass the presenter's
 * data to the two adapters. When the view is created, the fragment sets up the title, listeners
 * and adapters, then requests the card group and checks notification permission. After that it
 * starts the presenter's change and heartbeat routines. Cards and commonly used functions reload
 * on every resume and on pull-to-refresh, and EventBus events reload the card group or the last
 * model. The swipe-refresh spinner serves as the progress indicator.
 */
package net.pelsator.sollavia.ui.fragment

import android.app.Fragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.main_fragment_home.*

import net.pelsator.sollavia.R
import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.sollavia.presenter.HomePresenter
import net.pelsator.sollavia.ui.activity.CardSettingActivity
import net.pelsator.sollavia.ui.adapter.HomeCardAdapter
import net.pelsator.sollavia.ui.adapter.ModuleFunctionAdapter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZStatusBarUtil
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.entity.ICard
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.event.CardChangeEvent
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.baseService.entity.weather.NetWeather
import net.pelsator.module.baseService.scan.ScanQrcodeUtils
import net.pelsator.module.model.data.entity.VoLastModel
import net.pelsator.module.model.event.LastModelsEvent
import net.pelsator.module.model.ui.fragment.BaseModelsFragment
import net.pelsator.module.moments.model.entity.VoMoment
import net.pelsator.module.todo.model.entity.VoTodo
import net.pelsator.module.user.project.model.entity.NetProject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * <p> 应用首页
 */
class HomeFragment : BaseModelsFragment<HomePresenter>(), IHomeContract.IHomeView {

    /**
     * Assigned in initView, and every card render callback writes to it, so a callback arriving
     * before initView would throw UninitializedPropertyAccessException.
     */
    private lateinit var homeCardAdapter: HomeCardAdapter
    private lateinit var moduleFunctionAdapter: ModuleFunctionAdapter

    override fun createPresenter(): HomePresenter {
        return HomePresenter(context())
    }

    /**
     * Left empty; last-model data reaches this screen through renderLastModel instead.
     */
    override fun notifyModels() {
        //nothing
    }

    /**
     * Both arguments are forced with !!, so a null inflater or container throws
     * NullPointerException here.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.main_fragment_home)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YZStatusBarUtil.fitTransparencyBar(activity)
        YZStatusBarUtil.fitScreenLightMode(activity, true)
        // Registered here and unregistered in onDestroyView, so card and model events are still
        // handled while the fragment is hidden.
        EventBus.getDefault().register(this)
        // initView creates both adapters, so it has to run before initData and the presenter start
        // calls, whose results are written into those adapters.
        initTitle()
        initView()
        initNav()
        initData()
        checkNotificationOpened()
        presenter.startChange()
        presenter.startHeartbeat(activity)

    }

    private fun initNav() {
        home_iv_scan_menu.setOnClickListener { ScanQrcodeUtils.moveToScan(context()) }
        home_iv_notice_menu.setOnClickListener { ARouter.getInstance().build("/notification/list/activity").navigation() }
    }

    /**
     * 初始化view
     */
    private fun initView() {
        // Pull-to-refresh reloads the same two data sets as onResume; the card group itself is not
        // reloaded here.
        home_sr_refresh.setOnRefreshListener {
            presenter.getCardData()
            presenter.getCommonlyUsedData()
        }
        home_ll_card_set.setOnClickListener { startActivity(CardSettingActivity.getCallingIntent(context())) }
        homeCardAdapter = HomeCardAdapter(context(), presenter)
        // Vertical scrolling is switched off for both lists, so neither scrolls by itself.
        home_rv_card.layoutManager = object : LinearLayoutManager(context()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        home_rv_card.adapter = homeCardAdapter
        moduleFunctionAdapter = ModuleFunctionAdapter(context(), 0)
        // Four items per row; for example, nine functions lay out as three rows, the last holding
        // one item.
        home_card_rv_commonly_used.layoutManager = object : GridLayoutManager(context(), 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        home_card_rv_commonly_used.adapter = moduleFunctionAdapter
        //需要显示banner
        if (YZNetServer.getInstance().serverAddress != null && YZNetServer.getInstance().serverAddress.contains("yzyun")) {
            // Reached only when the server address is non-null and contains "yzyun"; a null
            // address or any other address hides the banner.
            iv_banner.visibility = View.VISIBLE
        } else {
            iv_banner.visibility = View.GONE
        }
    }

    /**
     * 初始化页面数据
     */
    private fun initData() {
        // The card group is requested here and on CardChangeEvent only, never on resume.
        presenter.getCardGroup()
    }

    /**
     * 设置项目名称
     */
    private fun initTitle() {
        // Read once per view creation; this class does not update the title if the cached name
        // changes later.
        home_tv_title.text = AppBaseCache.getInstance().belongtoName
        home_tv_title.setOnClickListener { ARouter.getInstance().build("/user/projects")
                .withBoolean("KEY_MAIN", true)
                .navigation() }
    }

    /***
     * 检查通知权限
     */
    private fun checkNotificationOpened() {
        // While notifications are disabled, the dialog appears on each view creation; its positive
        // button opens this app's system details screen.
        if (!NotificationManagerCompat.from(context()).areNotificationsEnabled()) {
            showAlert(R.string.main_open_notification, context().getString(R.string.main_notification_tips), object : YZDialogBuilder.OnPositiveClickListener {
                override fun onClick(dialog: AppCompatDialog) {
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    // Uri.fromParts gives "package:<application package name>", which tells the
                    // settings action which app to show.
                    intent.data = Uri.fromParts("package", context().applicationContext.packageName, null)
                    startActivity(intent)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume keeps the cards and commonly used functions current after the
        // user returns from another screen.
        presenter.getCardData()
        presenter.getCommonlyUsedData()
    }

    /**
     * MAIN delivers the event on the UI thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardChangeEvent(cardChangeEvent: CardChangeEvent) {
        presenter.getCardGroup()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModuleChangeEvent(lastModelsEvent: LastModelsEvent) {
        presenter.getLastModel()
    }

    override fun showProgress() {
        // The state is changed only when it differs, so repeated showProgress calls leave a
        // running spinner as it is.
        if (!home_sr_refresh.isRefreshing) {
            home_sr_refresh.isRefreshing = true
        }
    }

    override fun hideProgress() {
        if (home_sr_refresh.isRefreshing) {
            home_sr_refresh.isRefreshing = false
        }
    }

    /**
     * Replaces the adapter's card list; the nullable render methods below pass null straight
     * through to the adapter.
     */
    override fun renderCardGroup(addedCards: List<ICard>) {
        homeCardAdapter.setObjectList(addedCards)
    }

    override fun renderProjectData(project: NetProject?) {
        homeCardAdapter.setProjectInformationData(project)
    }

    override fun renderWeatherData(weather: NetWeather?) {
        homeCardAdapter.setWeatherData(weather)
    }

    override fun renderCommonlyUsedData(it: List<IModuleFunction>) {
        moduleFunctionAdapter.setObjectList(it)
    }

    override fun renderAgencyData(list: List<VoTodo>) {
        homeCardAdapter.setAgencyData(list)
    }

    override fun renderNoticeData(list: List<VoAnnces>) {
        homeCardAdapter.setNoticeData(list)
    }

    override fun renderDynamicData(list: List<VoMoment>) {
        homeCardAdapter.setDynamicData(list)
    }

    override fun renderLastModel(lastModel: VoLastModel?) {
        homeCardAdapter.setModelData(lastModel)

    }

    override fun changeNotice() {
        homeCardAdapter.changeNotice()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Light status-bar mode is applied again each time the fragment becomes visible; becoming
        // hidden changes nothing.
        if (!hidden) {
            YZStatusBarUtil.fitScreenLightMode(activity, true)
        }
    }

    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated; without it, a recreated view would
        // register again, and EventBus throws for a subscriber that is already registered.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun addChildFragment(containerViewId: Int, fragment: Fragment?) {
        // Delegates unchanged to the base addFragment.
        super.addFragment(containerViewId, fragment)
    }

}
