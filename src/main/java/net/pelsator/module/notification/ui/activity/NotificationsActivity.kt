/*
 * Shows a list of notifications in a RecyclerView with swipe-open rows, an empty view and a
 * pull-to-refresh spinner that the presenter drives through showProgress and hideProgress.
 * getCallingIntent packs the launch parameters into string extras, and initIntent reads them back
 * into the fields. The presenter hands rows to renderNotifications. Tapping a row asks the
 * presenter to mark it read and may route onward through ARouter, while a delete from the adapter
 * is confirmed in a dialog before the presenter is called. EventBus registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package net.pelsator.module.notification.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import java.util.ArrayList

import kotlinx.android.synthetic.main.notification_list_activity.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZMeasureUtils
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
import net.pelsator.module.notification.model.entity.VoNotification
import net.pelsator.module.notification.presenter.NotificationsPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @brief 通告列表页
 */
class NotificationsActivity : BaseActivity<NotificationsPresenter>(), INotificationContract.INotificationsView {

    /**
     * Assigned in initView, so renderNotifications must not run before onCreate has reached
     * initView.
     */
    private lateinit var notificationsAdapter: NotificationsSwipeAdapter
    /**
     * Also assigned in initView, and used by closeSwipe, which both onStop and the row tap call.
     */
    private lateinit var swipeOpenItemTouchHelper: YZSwipeOpenItemTouchHelper

    /**
     * These fields default to empty and are replaced from the launch extras by initIntent.
     */
    private var name = ""
    private var types: List<String> = ArrayList()
    private var typeKey = ""
    private var category = ""
    private var navigationKey = ""
    private var navigationPath = ""
    private var navigationCategoryKey = ""

    override fun createPresenter(): NotificationsPresenter = NotificationsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes whatever name holds at this point, which is empty unless initIntent has already
        // run.
        createView(R.layout.notification_list_activity, name, true)
        lightStatusBar()
        // EventBus rejects a subscriber that has no @Subscribe method, so onNotificationReadEvent
        // must stay in place while this call remains.
        EventBus.getDefault().register(this)
        initView()
        initData()
        initNav()
    }

    private fun initNav() {
        // The overflow menu opens a bottom dialog with a single option, which is mark all as read.
        addImageMenu(R.drawable.base_ic_nav_more, View.OnClickListener {
            val dialog = YZSelectBottomDialog(context())
            dialog.addData(listOf<YZSelectItem>(BaseSelectItem(getString(R.string.notification_text_all_read), R.color.common_text_color_black_2)))
            dialog.setOnItemClickListener(object : YZSelectDialogAdapter.OnItemClickListener {
                override fun onItemClick(item: YZSelectItem?, position: Int) {
                    if (item == null) return
                    // The click is matched by the item's label text, so the label added above and
                    // this check must use the same string resource.
                    if (item.name == resources.getString(R.string.notification_text_all_read)) setAllNotificationRead()
                    dialog.dismiss()
                }
            })
            dialog.ownerActivity = this@NotificationsActivity
            dialog.setBackable(true)
            dialog.show()
        })
    }

    private fun initView() {
        notificationsAdapter = NotificationsSwipeAdapter(context())
        notification_srl_notifications.setOnRefreshListener {
        }
        notification_rv_notifications.layoutManager = LinearLayoutManager(context())
        notification_rv_notifications.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row gets a 10dp top gap, and only the last row also gets a 10dp bottom
                // gap. parent.adapter is read at layout time, after the adapter is set below, and
                // the !! throws if none is set.
                outRect.top = YZMeasureUtils.dp2px(context() ,10f).toInt()
                if (parent.getChildPosition(view) == parent.adapter!!.itemCount - 1) {
                    outRect.bottom = YZMeasureUtils.dp2px(context() ,10f).toInt()
                }
            }
        })

        notification_rv_notifications.adapter = notificationsAdapter
        notificationsAdapter.setOnItemClickListener(object: BaseRecyclerViewAdapter.OnItemClickListener<VoNotification>{
            // A read request is sent only for unread rows. A row needing handling routes to
            // navigationPath, passing rId under navigationKey and category under
            // navigationCategoryKey. All three keys come from the launching intent. A null id or
            // needHandle throws here.
            override fun onItemClick(notification: VoNotification, position: Int) {
                if (notification.read == false) {
                    presenter.setNotificationRead(notification.id!!)
                }
                if (notification.needHandle!!) {
                    ARouter.getInstance().build(navigationPath).
                            withString(navigationKey, notification.rId).
                            withString(navigationCategoryKey, category).navigation()
                }

                closeSwipe()
            }
        })
        notificationsAdapter.setOnDeleteCallback(object: NotificationsSwipeAdapter.OnDeleteCallback {
            override fun removeNotification(notificationId: String) {
                onDeleteNotification(notificationId)
            }
        })
        // Swipe handling is attached to the same RecyclerView, so the adapter's rows can be swiped
        // open.
        swipeOpenItemTouchHelper = YZSwipeOpenItemTouchHelper(YZSwipeOpenItemTouchHelper.SimpleCallback(48))
        swipeOpenItemTouchHelper.attachToRecyclerView(notification_rv_notifications)
        // Open rows close after an action is taken on them.
        swipeOpenItemTouchHelper.setCloseOnAction(true)
    }

    override fun renderNotifications(notifications: MutableList<VoNotification>) {
        // On an empty list the empty view replaces the list. The adapter still receives the list,
        // so stale rows are cleared as well.
        if (notifications.isEmpty()) {
            notification_ev_notifications.visibility = View.VISIBLE
            notification_rv_notifications.visibility = View.GONE
        } else{
            notification_ev_notifications.visibility = View.GONE
            notification_rv_notifications.visibility = View.VISIBLE
        }
        notificationsAdapter.setObjectList(notifications)
    }

    private fun initData() {
    }
    internal fun setAllNotificationRead() {


    }

    private fun onDeleteNotification(notificationId: String) {
        // The presenter deletes only when the positive button is pressed, and the negative button
        // does nothing.
        showAlert(R.string.ui_attention, R.string.notification_delete_hint,
                YZDialogBuilder.OnPositiveClickListener {
                    presenter.deleteNotification(notificationId)
                },
                YZDialogBuilder.OnNegativeClickListener {
                })
    }

    override fun onStop() {
        super.onStop()
        // Any row left swiped open is closed when the page stops, so it is closed again on return.
        closeSwipe()
    }

    fun closeSwipe() {
        swipeOpenItemTouchHelper.closeAllOpenPositions()
    }

    override fun showProgress() {
        // The refresh spinner doubles as the loading indicator for presenter requests.
        notification_srl_notifications.isRefreshing = true
    }

    override fun hideProgress() {
        notification_srl_notifications.isRefreshing = false
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops events from being delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initIntent() {
        // getStringExtra returns a nullable String, so assigning it to these non-null fields
        // requires every extra to be present.
        intent?.apply {
            name = intent.getStringExtra(KEY_NOTIFICATION_NAME)
            // Parses the JSON string that getCallingIntent produced from the type list.
            types = JsonSerializer.getInstance().fromJsonList(intent.getStringExtra(KEY_NOTIFICATION_TYPE))
            category = intent.getStringExtra(KEY_NOTIFICATION_CATEGORY)
            navigationKey = intent.getStringExtra(KEY_NAVIGATION_KEY)
            navigationPath = intent.getStringExtra(KEY_NAVIGATION_PATH)
            typeKey = intent.getStringExtra(KEY_NOTIFICATION_TYPE_KEY)
            navigationCategoryKey = intent.getStringExtra(KEY_NAVIGATION_CATEGORY_KEY)
        }
    }

    /*
     * @brief 接收未读通告状态改变事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationReadEvent(notificationChangeEvent: NotificationChangeEvent) {

    }

    companion object {
        private const val KEY_NOTIFICATION_NAME = "notification_name"
        private const val KEY_NOTIFICATION_TYPE = "notification_type"
        private const val KEY_NOTIFICATION_TYPE_KEY = "notification_type_key"
        private const val KEY_NOTIFICATION_CATEGORY = "notification_category"
        private const val KEY_NAVIGATION_KEY = "navigation_key"
        private const val KEY_NAVIGATION_PATH = "navigation_path"
        private const val KEY_NAVIGATION_CATEGORY_KEY = "navigation_category_key"

        /**
         * Builds the launch intent. The type list is serialized to a JSON string, and all other
         * values are stored as plain string extras under the keys above.
         */
        fun getCallingIntent(context: Context, name: String, type: List<String>, key: String, category: String,
                             navigationKey: String, navigationPath: String, navigationCategoryKey: String): Intent {
            val callingIntent = Intent(context, NotificationsActivity::class.java)
            callingIntent.putExtra(KEY_NOTIFICATION_NAME, name)
            callingIntent.putExtra(KEY_NOTIFICATION_TYPE_KEY, key)
            callingIntent.putExtra(KEY_NOTIFICATION_TYPE, JsonSerializer.getInstance().serialize(type))
            callingIntent.putExtra(KEY_NOTIFICATION_CATEGORY, category)
            callingIntent.putExtra(KEY_NOTIFICATION_NAME, name)
            callingIntent.putExtra(KEY_NAVIGATION_KEY, navigationKey)
            callingIntent.putExtra(KEY_NAVIGATION_PATH, navigationPath)
            callingIntent.putExtra(KEY_NAVIGATION_CATEGORY_KEY, navigationCategoryKey)
            return callingIntent
        }
    }
}
