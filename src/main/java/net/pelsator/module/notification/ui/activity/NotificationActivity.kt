package net.pelsator.module.notification.ui.activity

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.router.event.ModuleChangeEvent
import net.pelsator.lib.router.provider.INotificationSyncProvider
import net.pelsator.lib.ui.YZEmptyView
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

@Route(path = "/notification/list/activity")
class NotificationActivity : BaseActivity<NotificationsPresenter>(), INotificationSyncProvider, INotificationContract.INotificationsView {

    override fun createPresenter(): NotificationsPresenter {
        return NotificationsPresenter()
    }

    override fun renderNotifications(notifications: MutableList<VoNotification>) {
        mNotifications = notifications
        mAllNotifications = notifications
        mNotifications = if (isOnlyReadUnRead) {
            mAllNotifications.filter { it.read == false }
        } else {
            mAllNotifications
        }
        //判断消息列表是否显示空页面
        if (mNotifications.isEmpty()) {
            (findViewById<YZEmptyView>(R.id.notification_ev_notifications)).visibility = View.VISIBLE
            (findViewById<RecyclerView>(R.id.notification_rv_notifications)).visibility = View.GONE
        } else {
            (findViewById<YZEmptyView>(R.id.notification_ev_notifications)).visibility = View.GONE
            (findViewById<RecyclerView>(R.id.notification_rv_notifications)).visibility = View.VISIBLE
        }
        notificationsAdapter.notificationFunctionList.removeAll { true }
        notificationsAdapter.setObjectList(mNotifications)
    }

    internal lateinit var notificationsAdapter: NotificationsSwipeAdapter

    internal val orBeanList: ArrayList<OrBean> = ArrayList()
    private lateinit var notificationClassifyList: List<INotificationFunction>
    private val iNotificationFunctionMap: MutableMap<String, INotificationFunction> = LinkedHashMap();

    private lateinit var swipeOpenItemTouchHelper: YZSwipeOpenItemTouchHelper

    //消息列表过滤器按钮是否选中方形框
    private var isOnlyReadUnRead = false
    private var mAllNotifications: List<VoNotification> = ArrayList()
    private var mNotifications: List<VoNotification> = ArrayList()
    internal var mPosition: Int = 0

    private lateinit var selectItemList: MutableList<BaseSelectItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.notification_activity_notification, R.string.base_message, true)
        lightStatusBar()
        EventBus.getDefault().register(this)
        initView()
        initData()
        initNav()
    }

    private fun initData() {
        notificationClassifyList = presenter.notificationClassify
        for (item in notificationClassifyList) {
            iNotificationFunctionMap.put(item.getKey() + item.getCategory(), item)
        }
        for (item in notificationClassifyList) {
            orBeanList.add(OrBean(item.getCategory(), item.getType()))
        }
        presenter.getNotifications(orBeanList)
        notificationsAdapter.setNotificationCompareMap(iNotificationFunctionMap)
    }

    private fun initView() {
        notificationsAdapter = NotificationsSwipeAdapter(context())
        (findViewById<SwipeRefreshLayout>(R.id.notification_srl_notifications)).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.getNotifications(orBeanList)
            }

        })
        (findViewById<RecyclerView>(R.id.notification_rv_notifications)).layoutManager = LinearLayoutManager(context())
        (findViewById<RecyclerView>(R.id.notification_rv_notifications)).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildPosition(view) == 0) {
                    outRect.top = 0
                } else {
                    outRect.top = YZMeasureUtils.dp2px(context(), 10f).toInt()
                }
                if (parent.getChildPosition(view) == parent.adapter!!.itemCount - 1) {
                    outRect.bottom = YZMeasureUtils.dp2px(context(), 10f).toInt()
                }
            }
        })
        (findViewById<RecyclerView>(R.id.notification_rv_notifications)).adapter = notificationsAdapter

        //仅看未读选项点击事件
        (findViewById<LinearLayout>(R.id.notification_ll_only_read)).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isOnlyReadUnRead) {
                    mNotifications = mAllNotifications
                    (findViewById<ImageView>(R.id.notification_iv_only_read)).setBackgroundResource(R.drawable.ic_square_unselected)
                    isOnlyReadUnRead = false
                } else {
                    mAllNotifications = mNotifications
                    mNotifications = mNotifications.filter { it.read == false }.toMutableList()
                    (findViewById<ImageView>(R.id.notification_iv_only_read)).setBackgroundResource(R.drawable.ic_square_selected)
                    isOnlyReadUnRead = true
                }
                //判断消息列表是否显示空页面
                if (mNotifications.isEmpty()) {
                    (findViewById<YZEmptyView>(R.id.notification_ev_notifications)).visibility = View.VISIBLE
                    (findViewById<RecyclerView>(R.id.notification_rv_notifications)).visibility = View.GONE
                } else {
                    (findViewById<YZEmptyView>(R.id.notification_ev_notifications)).visibility = View.GONE
                    (findViewById<RecyclerView>(R.id.notification_rv_notifications)).visibility = View.VISIBLE
                }
                (notificationsAdapter).objectList = mNotifications
                (notificationsAdapter).notifyDataSetChanged()
            }
        })

        //消息分组点击事件
        (findViewById<LinearLayout>(R.id.notification_ll_messagetype)).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var dialog = YZSelectBottomDialog(context())
                var notificationClassify = presenter.notificationClassify
                selectItemList = ArrayList()
                selectItemList.add(BaseSelectItem("全部消息", if (mPosition == 0) R.color.color_accent else R.color.common_text_color_black_2))
                for (function in notificationClassify) {
                    val it = BaseSelectItem(function.getName(), if (notificationClassify.indexOf(function) == mPosition - 1) R.color.color_accent else R.color.common_text_color_black_2)
                    selectItemList.add(it)
                }
                dialog.addData(selectItemList as List<YZSelectItem>)
                dialog.setOnItemClickListener(object : YZSelectDialogAdapter.OnItemClickListener {
                    override fun onItemClick(item: YZSelectItem?, position: Int) {
                        if (item == null) {
                            return
                        }
                        orBeanList.clear()
                        notificationsAdapter.clearData()
                        //用户选中分类后，对接口所需要的数据进行操作
                        if (position != 0) {
                            orBeanList.add(OrBean(notificationClassify.get(position - 1).getCategory(), notificationClassify.get(position - 1).getType()))
                        } else {
                            for (notificationClassifyList in notificationClassify) {
                                orBeanList.add(OrBean(notificationClassifyList.getCategory(), notificationClassifyList.getType()))
                            }
                        }
                        presenter.getNotifications(orBeanList)
                        if (position != 0) {
                            (findViewById<TextView>(R.id.notification_tv_notification_type_text)).text = notificationClassify.get(position - 1).getName()
                        } else {
                            (findViewById<TextView>(R.id.notification_tv_notification_type_text)).text = "全部消息"
                        }
                        mPosition = position
                        dialog.dismiss()
                    }
                })
                dialog.ownerActivity = this@NotificationActivity
                dialog.setBackable(true)
                dialog.show()

            }
        })

        notificationsAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoNotification> {
            override fun onItemClick(t: VoNotification?, position: Int) {
                if (t?.read == false) presenter.setNotificationRead(t?.id!!)

                if (t?.needHandle!!) {
                    var rid = if (t?.data != null && !YZTextUtils.isNull(t?.data?.recordId)) {
                        t?.data?.recordId!!
                    } else {
                        t?.rId!!
                    }
                    val path = notificationsAdapter.getNotificationList().get(position).getNavigationPath()
                    val key = notificationsAdapter.getNotificationList().get(position).getNavigationKey()
                    var categoryKey = notificationsAdapter.getNotificationList().get(position).getNavigationCategoryKey()
                    ARouter.getInstance().build(path).withString(key, rid).withString(categoryKey, notificationsAdapter.getNotificationList().get(position).getCategory()).navigation()
                }
                closeSwipe()
            }
        })

        notificationsAdapter.setOnDeleteCallback(object : NotificationsSwipeAdapter.OnDeleteCallback {
            override fun removeNotification(notificationId: String) {
                onDeleteNotification(notificationId)
            }
        })

        swipeOpenItemTouchHelper = YZSwipeOpenItemTouchHelper(YZSwipeOpenItemTouchHelper.SimpleCallback(48))
        /* Attach swipe helper to recyclerview */
        swipeOpenItemTouchHelper?.attachToRecyclerView(findViewById(R.id.notification_rv_notifications))
        swipeOpenItemTouchHelper?.setCloseOnAction(true)
    }

    private fun closeSwipe() {
        swipeOpenItemTouchHelper?.closeAllOpenPositions()
    }

    private fun initNav() {
        addImageMenu(R.drawable.base_ic_nav_more, object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialog = YZSelectBottomDialog(context())
                dialog.addData(listOf(BaseSelectItem(getString(R.string.notification_text_all_read), R.color.common_text_color_black_2) as YZSelectItem))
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
                dialog.ownerActivity = this@NotificationActivity
                dialog.setBackable(true)
                dialog.show()
            }
        })
    }


    internal fun setAllNotificationRead() {
        val categoryList = StringBuffer()
        val typeList = StringBuffer()
        for (itemBean in orBeanList) {
            categoryList.append(itemBean.category)
            typeList.append(itemBean.type)
        }
        presenter.setAllNotificationRead(orBeanList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationReadEvent(notificationChangeEvent: NotificationChangeEvent) {
        presenter.getNotifications(orBeanList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModuleChangeEvent(moduleChangeEvent: ModuleChangeEvent) {
        presenter.getNotifications(orBeanList)
    }

    override fun syncNotification() {
        presenter.getNotifications(orBeanList)
    }

    override fun showProgress() {
        (findViewById<SwipeRefreshLayout>(R.id.notification_srl_notifications)).isRefreshing = true
    }

    override fun hideProgress() {
        (findViewById<SwipeRefreshLayout>(R.id.notification_srl_notifications)).isRefreshing = false
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun init(context: Context?) {
    }

    private fun onDeleteNotification(notificationId: String) {
        showAlert(R.string.ui_attention, R.string.notification_delete_hint, object : YZDialogBuilder.OnPositiveClickListener {
            override fun onClick(dialog: AppCompatDialog) {
                presenter.deleteNotification(notificationId)
            }
        }, object : YZDialogBuilder.OnNegativeClickListener {
            override fun onClick(dialog: AppCompatDialog) {
            }
        })
    }

}
