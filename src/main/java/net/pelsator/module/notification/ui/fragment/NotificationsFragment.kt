/*
 * Shows the user's notifications as a swipeable list with pull-to-refresh. The fragment builds its
 * type filter (`orBeanList`) from the presenter's classify list and passes it to every
 * `getNotifications` call, and the presenter hands results back through `renderNotifications`. On
 * top of each loaded list the user can toggle an unread-only view, pick a single type or all
 * types, mark all as read, or swipe to delete after a confirmation. `onViewCreated` must run
 * `initView` before `initData`, because `initData` uses the adapter that `initView` creates.
 * EventBus is registered there and unregistered in `onDestroy`, so posted change events reload the
 * list with the current filter.
 */
package net.pelsator.module.notification.ui.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import java.util.ArrayList

import kotlinx.android.synthetic.main.notification_fragment_notifications.*

import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.common.util.YZStatusBarUtil
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.router.event.ModuleChangeEvent
import net.pelsator.lib.router.provider.INotificationSyncProvider
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.swipehelper.YZSwipeOpenItemTouchHelper
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.lib.ui.yzdialog.YZSelectDialogAdapter
import net.pelsator.module.notification.R
import net.pelsator.module.notification.adapter.NotificationsSwipeAdapter
import net.pelsator.module.notification.contract.INotificationContract
import net.pelsator.module.notification.event.NotificationChangeEvent
import net.pelsator.module.notification.model.entity.OrBean
import net.pelsator.module.notification.model.entity.VoNotification
import net.pelsator.module.notification.presenter.NotificationsPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter registers the fragment under this path, so other modules can build it from the path.
 */
@Route(path = "/notification/list")
class NotificationsFragment : BaseBarFragment<NotificationsPresenter>(), INotificationSyncProvider, INotificationContract.INotificationsView{


    override fun init(context: Context?) {

    }

    /**
     * The list currently handed to the adapter: the full list, or only its unread entries when the
     * toggle is on.
     */
    private lateinit var mNotifications: List<VoNotification>
    lateinit var notificationsAdapter: NotificationsSwipeAdapter
    /**
     * When true, only notifications whose `read` is exactly false are shown; a null `read` is
     * filtered out as well.
     */
    private var isOnlyReadUnRead = false

    private lateinit var swipeOpenItemTouchHelper: YZSwipeOpenItemTouchHelper
    /**
     * Selected row in the type dialog: 0 means all messages, and n means classify entry n - 1.
     */
    var mPosition = 0
    /**
     * The last full list loaded, kept so that turning the unread toggle off can restore it without
     * a reload.
     */
    private lateinit var mAllNotifications: List<VoNotification>
    lateinit var selectItemList: MutableList<BaseSelectItem>
    /**
     * Current type filter. It is sent with every load and with mark-all-read, and rebuilt whenever
     * a type is picked in the dialog.
     */
    val orBeanList = ArrayList<OrBean>()

    /**
     * Every load replaces both lists, then reapplies the unread toggle, so a refresh keeps the
     * user's toggle state. For example, with three loaded entries of which one is unread and the
     * toggle on, one row is shown.
     */
    override fun renderNotifications(notifications: List<VoNotification>) {
        mNotifications = notifications
        mAllNotifications = notifications
        mNotifications = if (isOnlyReadUnRead) mNotifications.filter {
            it.read == false
        } else mAllNotifications
        if (mNotifications.isEmpty()) {
            notification_ev_notifications.visibility = View.VISIBLE
            notification_rv_notifications.visibility = View.GONE
        } else {
            notification_ev_notifications.visibility = View.GONE
            notification_rv_notifications.visibility = View.VISIBLE
        }
        // The adapter's function list is emptied on every render, so nothing from the previous
        // list remains in it when the new objects are set.
        notificationsAdapter.notificationFunctionList.removeAll { true }
        notificationsAdapter.setObjectList(mNotifications)
    }

    override fun createPresenter(): NotificationsPresenter {
        return NotificationsPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = R.layout.notification_fragment_notifications
        return createView(inflater!!, container!!, layout)
    }

    /**
     * Order matters: `initView` creates the adapter, `initData` then fills the map and starts the
     * first load, and `initNav` adds the menu button.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar()
        EventBus.getDefault().register(this)
        setTitle(R.string.base_message)
        initView()
        initData()
        initNav()
    }

    /**
     * Map keys are key plus category joined as strings, e.g. key "a" and category "b" give "ab". A
     * later entry with the same joined key overwrites an earlier one. `orBeanList` gains one
     * `OrBean` per classify entry, so the first load covers all types.
     */
    private fun initData() {
        notificationClassifyList = presenter.getNotificationClassify()
        for (iNotificationFunction in notificationClassifyList) {
            iNotificationFunctionMap[iNotificationFunction.getKey() + iNotificationFunction.getCategory()] = iNotificationFunction
        }

        for (iNotificationFunction in notificationClassifyList) {
            orBeanList.add(OrBean(iNotificationFunction.getCategory(), iNotificationFunction.getType()))
        }
        presenter.getNotifications(orBeanList)
        notificationsAdapter.setNotificationCompareMap(iNotificationFunctionMap)
    }

    private lateinit var notificationClassifyList: List<INotificationFunction>
    private fun initView() {

        notificationsAdapter = NotificationsSwipeAdapter(context())

        // Pull-to-refresh reloads with whatever type filter is currently selected.
        notification_srl_notifications.setOnRefreshListener {
            presenter.getNotifications(orBeanList)
        }
        notification_rv_notifications.layoutManager = LinearLayoutManager(context())
        // Spacing: the first row has no top gap, every other row gets 10dp above it, and the last
        // row also gets 10dp below. With three rows, the gaps are 0 above row 0, 10dp above rows 1
        // and 2, and 10dp below row 2. A single row gets only the 10dp bottom gap.
        notification_rv_notifications.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildPosition(view) == 0) {
                    outRect.top = 0//第一item要置顶
                } else {
                    outRect.top = YZMeasureUtils.dp2px(context(), 10f).toInt()
                }

                if (parent.getChildPosition(view) == parent.adapter!!.itemCount - 1) {
                    outRect.bottom = YZMeasureUtils.dp2px(context(), 10f).toInt()//最后一项要距离底部10dp
                }
            }
        })
        notification_rv_notifications.adapter = notificationsAdapter
        // Turning the toggle on saves the current list as the full list and keeps only the unread
        // entries. Turning it off restores the saved list. The adapter's `objectList` is replaced
        // directly and the adapter is told to redraw, with no reload.
        notification_ll_only_read.setOnClickListener {

            if (isOnlyReadUnRead) {
                mNotifications = mAllNotifications
                notification_iv_only_read.setBackgroundResource(R.drawable.ic_square_unselected)
                isOnlyReadUnRead = false
            } else {
                mAllNotifications = mNotifications
                mNotifications = mNotifications.filter { it.read == false }
                isOnlyReadUnRead = true
                notification_iv_only_read.setBackgroundResource(R.drawable.ic_square_selected)
            }
            if (mNotifications.isEmpty()) {
                notification_ev_notifications.visibility = View.VISIBLE
                notification_rv_notifications.visibility = View.GONE
            } else {
                notification_ev_notifications.visibility = View.GONE
                notification_rv_notifications.visibility = View.VISIBLE
            }
            notificationsAdapter.objectList = mNotifications
            notificationsAdapter.notifyDataSetChanged()
        }

        //消息类型选取
        notification_ll_messagetype.setOnClickListener {
            // Row 0 is "all messages" and rows 1..n are the classify entries in order. The row
            // equal to `mPosition` gets the accent colour: with `mPosition` 2, the highlighted row
            // is classify entry 1.
            val dialog = YZSelectBottomDialog(context())
            val notificationClassify = presenter.getNotificationClassify()
            selectItemList = mutableListOf()
            selectItemList.add(BaseSelectItem("全部消息", if (mPosition == 0) R.color.color_accent else R.color.common_text_color_black_2))
            for (notification in notificationClassify) {
                val item = BaseSelectItem(notification.getName(), if (notificationClassify.indexOf(notification) == mPosition - 1) R.color.color_accent else R.color.common_text_color_black_2)
                selectItemList.add(item)
            }
            dialog.addData(selectItemList as List<YZSelectItem>)
            dialog.setOnItemClickListener(object : YZSelectDialogAdapter.OnItemClickListener {
                override fun onItemClick(item: YZSelectItem?, position: Int) {
                    if (item == null) {
                        return
                    }
                    // The adapter is cleared at once, so old rows do not stay visible while the
                    // reload runs. Position 0 rebuilds the filter with every type, and any other
                    // position keeps only classify entry position - 1 (position 3 gives entry 2).
                    // The label and `mPosition` follow the same choice.
                    notificationsAdapter.clearData()
                    orBeanList.clear()
                    if (position != 0) {
                        orBeanList.add(OrBean(notificationClassify.get(position - 1).getCategory(), notificationClassify.get(position - 1).getType()))
                    } else {
                        for (iNotificationFunction in notificationClassify) {
                            orBeanList.add(OrBean(iNotificationFunction.getCategory(), iNotificationFunction.getType()))
                        }
                    }
                    presenter.getNotifications(orBeanList)
                    if (position != 0) {
                        notification_tv_notification_type_text.setText(notificationClassify.get(position - 1).getName())
                    } else {
                        notification_tv_notification_type_text.setText("全部消息")
                    }
                    mPosition = position
                    dialog.dismiss()
                }
            })
            dialog.ownerActivity = activity
            dialog.setBackable(true)
            dialog.show()
        }

        // Tapping an unread item marks it read on the presenter. If the item needs handling, it
        // navigates: the record id is `data.recordId` when that is non-blank, and otherwise `rId`.
        // The route path and the extra keys come from the adapter's notification list at the same
        // position. Any open swipe rows are closed afterwards in both cases.
        notificationsAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoNotification> {
            override fun onItemClick(item: VoNotification?, position: Int) {
                //修改为已读
                if (item!!.read == false) {
                    presenter.setNotificationRead(item.id!!)
                }
                //跳转
                if (item.needHandle!!) {
                    val notificationList = notificationsAdapter.getNotificationList()
                    val recordId = if (item.data != null && !YZTextUtils.isNull(item.data!!.recordId)) item.data!!.recordId!! else item.rId!!
                    ARouter.getInstance().build(notificationList[position].getNavigationPath())
                            .withString(notificationList[position].getNavigationKey(), recordId)
                            .withString(notificationList[position].getNavigationCategoryKey(), notificationList[position].getCategory())
                            .navigation()
                }
                closeSwipe()
            }
        })
        // Swipe-delete from the adapter always goes through the confirmation dialog before
        // anything is removed.
        notificationsAdapter.setOnDeleteCallback(object : NotificationsSwipeAdapter.OnDeleteCallback {
            override fun removeNotification(notificationId: String) {
                onDeleteNotification(notificationId);
            }
        })

        // 48: swipe toward start or end
        swipeOpenItemTouchHelper = YZSwipeOpenItemTouchHelper(
                YZSwipeOpenItemTouchHelper.SimpleCallback(48))

        // `setCloseOnAction(true)` is applied to the helper right after it is attached to the
        // list.
        swipeOpenItemTouchHelper.attachToRecyclerView(notification_rv_notifications)
        swipeOpenItemTouchHelper.setCloseOnAction(true)
    }

    /**
     * Closes every row left open by a swipe; called after each item tap.
     */
    private fun closeSwipe() {
        swipeOpenItemTouchHelper.closeAllOpenPositions()
    }

    /**
     * 设置状态栏
     */
    private fun initStatusBar() {
        /**
         * toolbar  沉侵式
         */
        YZStatusBarUtil.fitTransparencyBar(activity)
        // The same light-mode call runs again in `onHiddenChanged` when the fragment is shown
        // again.
        YZStatusBarUtil.fitScreenLightMode(activity, true)
    }

    private fun initNav() {
        // The menu opens a dialog with a single "mark all read" entry. The tap is matched by
        // comparing the item name with the resource string, not by position.
        addImageMenu(R.drawable.base_ic_nav_more, View.OnClickListener {
            val dialog = YZSelectBottomDialog(context())
            dialog.addData(listOf<YZSelectItem>(BaseSelectItem(getString(R.string.notification_text_all_read), R.color.common_text_color_black_2)))
            dialog.setOnItemClickListener(object : YZSelectDialogAdapter.OnItemClickListener {
                override fun onItemClick(item: YZSelectItem?, position: Int) {
                    if (item == null) {
                        return
                    }
                    if (item.name == resources.getString(R.string.notification_text_all_read)) {
                        setAllNotificationRead()
                    }
                    dialog.dismiss()
                }
            })
            dialog.ownerActivity = activity
            dialog.setBackable(true)
            dialog.show()
        })
    }

    /**
     * 全部已读
     */
    internal fun setAllNotificationRead() {
        val categoryList = StringBuffer()
        val typeList = StringBuffer()


        for (bean in orBeanList) {
            categoryList.append(bean.category)
            typeList.append(bean.type)
        }
        // Only the types in the current filter are marked read: all types by default, or the
        // single type picked in the dialog.
        presenter.setAllNotificationRead( orBeanList)
    }


    /**
     * Delivered on the main thread, so the reload and the view updates it triggers start on the UI
     * thread; the current type filter is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationReadEvent(notificationChangeEvent: NotificationChangeEvent) {
        presenter.getNotifications(orBeanList)
    }

    /**
     * A module change reloads the list the same way, with the current filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModuleChangeEvent(moduleChangeEvent: ModuleChangeEvent) {
        presenter.getNotifications(orBeanList)
    }

    /**
     * The presenter drives the swipe-refresh spinner through these two view callbacks.
     */
    override fun showProgress() {
        notification_srl_notifications.isRefreshing = true
    }

    override fun hideProgress() {
        notification_srl_notifications.isRefreshing = false
    }

    /**
     * Pairs with the registration in `onViewCreated`; after this, posted events no longer reach
     * this fragment.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * 删除一条消息
     */
    private fun onDeleteNotification(notificationId: String) {
        // Confirming asks the presenter to delete the notification by id. Cancelling closes the
        // dialog and does nothing else.
        showAlert(R.string.ui_attention, R.string.notification_delete_hint,
                YZDialogBuilder.OnPositiveClickListener { dialog -> presenter.deleteNotification(notificationId) },
                YZDialogBuilder.OnNegativeClickListener { dialog -> })
    }


    /**
     * The status-bar mode is reapplied each time the fragment becomes visible again, since another
     * screen may have changed it while this one was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            YZStatusBarUtil.fitScreenLightMode(activity, true)
        }
    }

    /**
     * A sync from outside (the push receiver gets this provider from the router, an instance that is
     * never shown) tells the shown lists to reload, each with its current selection.
     */
    override fun syncNotification() {
        EventBus.getDefault().post(NotificationChangeEvent())
    }

    /**
     * Filled in `initData` with joined key+category strings and given to the adapter with
     * `setNotificationCompareMap`.
     */
    private val iNotificationFunctionMap = mutableMapOf<String, INotificationFunction>()

}
