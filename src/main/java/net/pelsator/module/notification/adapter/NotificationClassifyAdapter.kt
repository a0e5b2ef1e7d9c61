package net.pelsator.module.notification.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.ui.YZDot
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.notification.R
import net.pelsator.module.notification.model.entity.VoNotificationClassify

/**
 * 消息中心消息分类适配
 */
class NotificationClassifyAdapter(context: Context?) : BaseRecyclerViewAdapter<INotificationFunction, NotificationClassifyAdapter.ViewHolder>(context) {

    /**
     * Counts and latest messages, matched to the adapter's items by position. Once non-empty, it
     * must be at least as long as the item list.
     */
    private val notificationClassifies = mutableListOf<VoNotificationClassify>()
    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.notification_item_classify, group, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: NotificationClassifyAdapter.ViewHolder?, position: Int) {
        val notificationClassify = getObject(position)
        // Skips the row when the holder or its item is missing.
        if (holder == null || notificationClassify == null) {
            return
        }
        holder.itemView.findViewById<AppCompatImageView>(R.id.notification_iv_icon_classify)
                .setImageResource(notificationClassify.getNotificationIcon())
        holder.itemView.findViewById<AppCompatTextView>(R.id.notification_tv_name_classify).text = notificationClassify.getName()
        // Until setNotificationDatas supplies data, rows show only their icon and name.
        if (notificationClassifies.isEmpty()) {
            return
        }
        // Relies on this list following the same order as the function items.
        val classify = notificationClassifies[position]
        if (YZTextUtils.isNull(classify.message)) {
            holder.itemView.findViewById<LinearLayout>(R.id.notification_ll_message).visibility = View.GONE
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.notification_ll_message).visibility = View.VISIBLE
        }
        if (YZTextUtils.isNull(classify.date)) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.notification_tv_date_classify).visibility = View.GONE
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.notification_tv_date_classify).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.notification_tv_date_classify).text = YZDateUtils.formatGMTMonthWithDay(classify.date!!)
        }
        // The text is set even when its container is hidden.
        holder.itemView.findViewById<AppCompatTextView>(R.id.notification_tv_message_classify).text = classify.message
        // Throws if a classify has no count.
        holder.itemView.findViewById<YZDot>(R.id.notification_dot_classify).setNum(classify.count!!)
    }

    /**
     * Copies the entries so later changes to the caller's list are not shown, then redraws every
     * row.
     */
    fun setNotificationDatas(notificationClassifies: List<VoNotificationClassify>) {
        this.notificationClassifies.clear()
        this.notificationClassifies.addAll(notificationClassifies)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
