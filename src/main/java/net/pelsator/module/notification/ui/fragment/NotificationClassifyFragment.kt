package net.pelsator.module.notification.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.notification_classify_fragment.*

import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.common.util.YZStatusBarUtil
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.router.event.ModuleChangeEvent
import net.pelsator.lib.router.provider.INotificationSyncProvider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.notification.R
import net.pelsator.module.notification.adapter.NotificationClassifyAdapter
import net.pelsator.module.notification.contract.INotificationContract
import net.pelsator.module.notification.event.NotificationChangeEvent
import net.pelsator.module.notification.model.entity.VoNotificationClassify
import net.pelsator.module.notification.presenter.NotificationClassifyPresenter
import net.pelsator.module.notification.ui.activity.NotificationsActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists notification categories with their counts. It also acts as an INotificationSyncProvider,
 * so outside callers can ask it to reload the counts.
 */
class NotificationClassifyFragment : BaseBarFragment<NotificationClassifyPresenter>(), INotificationSyncProvider, INotificationContract.INotificationClassifyView {

    override fun createPresenter(): NotificationClassifyPresenter? {
        return NotificationClassifyPresenter()
    }

    private lateinit var notificationClassifyAdapter: NotificationClassifyAdapter

    override fun onCreateView(inflater: LayoutInflater?, group: ViewGroup?, bundle: Bundle?): View {
        return createView(inflater!!, group!!, R.layout.notification_classify_fragment)
    }

    override fun onViewCreated(view: View?, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initStatusBar()
        // This registration is matched by the unregister in onDestroy, not in onDestroyView.
        // EventBus rejects a second register of the same instance.
        EventBus.getDefault().register(this)
        setTitle(R.string.base_message)
        initView()
        initData()
    }

    private fun initStatusBar() {
        YZStatusBarUtil.fitTransparencyBar(activity)
        YZStatusBarUtil.fitScreenLightMode(activity, true)
    }

    private fun initData() {
        // The category list is read synchronously. Counts come later through
        // renderNotificationClassify.
        notificationClassifyAdapter.setObjectList(presenter.getNotificationClassify())
        presenter.getNotificationClassifyNum()
    }

    override fun renderNotificationClassify(notificationClassifies: List<VoNotificationClassify>) {
        notificationClassifyAdapter.setNotificationDatas(notificationClassifies)
    }

    private fun initView() {
        // This must run before initData, because initData writes to this lateinit adapter.
        notificationClassifyAdapter = NotificationClassifyAdapter(context())
        notification_rv_classify.layoutManager = LinearLayoutManager(context())
        notification_rv_classify.adapter = notificationClassifyAdapter
        notification_srl_classify.setOnRefreshListener {
            // Pull-to-refresh reloads only the counts. The category list is left as it is.
            presenter.getNotificationClassifyNum()
        }
        notificationClassifyAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<INotificationFunction> {
            override fun onItemClick(function: INotificationFunction, position: Int) {
                startActivity(NotificationsActivity.getCallingIntent(context(), function.getName(), function.getType(), function.getKey(), function.getCategory(),
                        function.getNavigationKey(), function.getNavigationPath(), function.getNavigationCategoryKey()))
            }

        })
    }

    /**
     * A false value means the fragment is visible again. The light status-bar mode applies to the
     * whole activity, so it is set again here.
     */
    override fun onHiddenChanged(z: Boolean) {
        super.onHiddenChanged(z)
        if (!z) {
            YZStatusBarUtil.fitScreenLightMode(activity, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationReadEvent(notificationChangeEvent: NotificationChangeEvent) {
        presenter.getNotificationClassifyNum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModuleChangeEvent(moduleChangeEvent: ModuleChangeEvent) {
        // A module change can change the set of categories. The list is rebuilt first, and then
        // the counts are fetched.
        notificationClassifyAdapter.setObjectList(presenter.getNotificationClassify())
        presenter.getNotificationClassifyNum()
    }

    /**
     * Progress is shown only through the swipe-refresh spinner.
     */
    override fun showProgress() {
        notification_srl_classify.isRefreshing = true
    }

    override fun hideProgress() {
        notification_srl_classify.isRefreshing = false
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The sync entry point refreshes the counts only, just like pull-to-refresh.
     */
    override fun syncNotification() {
        presenter.getNotificationClassifyNum()
    }

    override fun init(context: Context?) {}
}
