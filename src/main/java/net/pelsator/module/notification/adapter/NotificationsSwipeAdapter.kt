package net.pelsator.module.notification.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.swipehelper.YZSwipeItemView
import net.pelsator.lib.ui.swipehelper.YZSwipeOpenViewHolder
import net.pelsator.module.notification.R
import net.pelsator.module.notification.model.entity.VoNotification

class NotificationsSwipeAdapter(context: Context?) : NotificationsAdapter(context) {


    override fun createView(group: ViewGroup?, i: Int): NotificationsAdapter.ViewHolder {

        val view = layoutInflater.inflate(R.layout.ui_item_swipe, group, false)
        val swipeItemView = view.findViewById<YZSwipeItemView>(R.id.ui_swipe_item_view)
        swipeItemView.addContentView(layoutInflater.inflate(R.layout.notification_item_notification, swipeItemView, false))
        return ViewHolder(view)
    }

    override fun bindView(holder: NotificationsAdapter.ViewHolder?, position: Int) {
        super.bindView(holder, position)
        val voNotification: VoNotification = getObject(position)
        if (holder is ViewHolder) {
            holder.itemDeleteBt!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (onDeleteCallback != null)
                        onDeleteCallback!!.removeNotification(voNotification.id!!)
                }
            })
            holder.itemContentView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (onItemClickListener != null)
                        onItemClickListener!!.onItemClick(voNotification, position)
                }
            })
        }
    }

    inner class ViewHolder(itemView: View) : NotificationsAdapter.ViewHolder(itemView), YZSwipeOpenViewHolder {
        val itemContentView: LinearLayout?
        val itemDeleteBt: TextView?

        init {
            itemContentView = itemView.findViewById(R.id.swip_item_content_view_ll)
            itemDeleteBt = itemView.findViewById(R.id.swipe_item_delete_tv)

        }

        override fun getViewHolder(): RecyclerView.ViewHolder =this

        override fun getEndHiddenViewSize(): Float = itemDeleteBt!!.measuredWidth.toFloat()

        override fun getStartHiddenViewSize(): Float =0f

        override fun getSwipeView(): View=itemContentView as View

        override fun notifyEndOpen() {

        }

        override fun notifyStartOpen() {

        }

    }

    interface OnDeleteCallback {
        fun removeNotification(id: String)
    }

    private var onDeleteCallback: OnDeleteCallback? = null

    fun setOnDeleteCallback(onDeleteCallback: OnDeleteCallback) {
        this.onDeleteCallback = onDeleteCallback
    }


}
