package net.pelsator.module.notification.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.YZDot
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.notification.R
import net.pelsator.module.notification.model.entity.VoNotification

open class NotificationsAdapter(context: Context?) : BaseRecyclerViewAdapter<VoNotification, NotificationsAdapter.ViewHolder>(context) {
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider

    lateinit var iNotificationFunctionMap: Map<String, INotificationFunction>

    val notificationFunctionList = mutableListOf<INotificationFunction>()

    override fun createView(group: ViewGroup?, i: Int): ViewHolder =
            ViewHolder(layoutInflater.inflate(R.layout.notification_item_notification, group, false))


    override fun bindView(holder: ViewHolder?, i: Int) {
        val notification: VoNotification? = getObject(i)
        val iNotificationFunction: INotificationFunction?
        if (holder == null || notification == null) {
            return
        }
        if (notification.read == true) {
            holder.itemView.findViewById<YZDot>(R.id.notification_dot_message_notification).visibility = View.GONE

        } else {
            holder.itemView.findViewById<YZDot>(R.id.notification_dot_message_notification).visibility = View.VISIBLE
        }
        if (notification.needHandle!!) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.notification_tv_message_notification).setTextColor(getColor(R.color.common_text_color_black_2))
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.notification_tv_message_notification).setTextColor(getColor(R.color.common_text_color_gray_3))
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.notification_tv_message_notification).text = notification.message
        holder.itemView.findViewById<AppCompatTextView>(R.id.notification_tv_date_notification).text = YZDateUtils.formatGMTDayWithHour(notification.date!!)
        holder.itemView.findViewById<TextView>(R.id.notification_tv_notification_type).text = notification.type
        //调成统一monitorchart图表类型
        if (notification.type?.contains("monitor")!!)
            notification.type="monitorchart"
        var type = notification.type?.split("_")?.get(0) + notification.category

        if(type.contains("bill")){
            type =type.replace("bill","material")
        }
        iNotificationFunction = iNotificationFunctionMap[type]
        holder.itemView.findViewById<TextView>(R.id.notification_tv_notification_type).text = iNotificationFunction?.getName()
       if(iNotificationFunction!=null){
           holder.itemView.findViewById<AppCompatImageView>(R.id.notification_iv_icon_notification).setImageResource(iNotificationFunction.getNotificationIcon())
       }
        if(iNotificationFunction!=null){
            while (notificationFunctionList.size <= i) notificationFunctionList.add(iNotificationFunction)
            notificationFunctionList[i] = iNotificationFunction
        }
        LinearLayout(context).solidColor
    }
    fun setNotificationCompareMap(notificationClassifies: Map<String, INotificationFunction>) {
        this.iNotificationFunctionMap = notificationClassifies
    }

    fun getNotificationList(): MutableList<INotificationFunction> = notificationFunctionList
}
