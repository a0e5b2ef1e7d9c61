/*
 * Binds a list of monitors into RecyclerView rows, showing each monitor's device name, an optional
 * usage line and two location icons. The base adapter supplies the inflater and the item lookup:
 * createView inflates the row layout and bindView fills it. Taps leave the adapter through two
 * optional listeners that callers register with the setters, so a tap before registration does
 * nothing.
 */
package net.pelsator.module.monitor.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.monitor_item_monitors.view.*
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.monitor.VoMonitor
import net.pelsator.module.monitor.R

class MonitorsAdapter(ctx: Context?): BaseRecyclerViewAdapter<VoMonitor, MonitorsAdapter.ViewHolder>(ctx){
    private var onVideoClickListener: OnVideoClickListener ? = null
    private var onModelClickListener: OnModelClickListener ? = null
    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.monitor_item_monitors, parent, false)
        return ViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(holder: ViewHolder?, position: Int) {
        // The item lookup may yield null. A null item or holder returns early and changes nothing
        // in the recycled row.
        val monitor = getObject(position)
        if (holder == null || monitor == null){
            return
        }
        holder.itemView.monitor_rv_monitor_name.text = monitor.deviceName
        // Null or empty usage text hides the line entirely, rather than showing the label with
        // nothing after it.
        if (TextUtils.isEmpty(monitor.useFor)){
            holder.itemView.monitor_rv_monitor_use_for.visibility = View.GONE
        }else{
            holder.itemView.monitor_rv_monitor_use_for.visibility = View.VISIBLE
            holder.itemView.monitor_rv_monitor_use_for.text = "用途：${monitor.useFor}"
        }
        // The listener field is read when the tap happens, so a listener registered after binding
        // still receives taps.
        holder.itemView.monitor_iv_camera_location.setOnClickListener {
            onVideoClickListener?.onClick(monitor, position)
        }
        // Only the first linked model entity is used for locating
        val linkEntity = if (monitor.entities.isNullOrEmpty()) null else monitor.entities!![0]
        // The model icon shows only when a linked entity exists, and a view set to GONE gets no
        // clicks, so the tap handler below runs only in that case.
        if (linkEntity != null) {
            holder.itemView.monitor_iv_model_location.visibility = View.VISIBLE
        } else{
            holder.itemView.monitor_iv_model_location.visibility = View.GONE
        }
        holder.itemView.monitor_iv_model_location.setOnClickListener {
            onModelClickListener?.onClick(linkEntity!!, position)
        }


    }

    fun setOnVideoClickListener(onVideoClickListener: OnVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener
    }

    fun setOnModelClickListener(onModelClickListener: OnModelClickListener) {
        this.onModelClickListener = onModelClickListener
    }

    inner class ViewHolder(rootView: View):RecyclerView.ViewHolder(rootView)

    interface OnModelClickListener{
        fun onClick(entity: VoLinkEntity?, position: Int)
    }
    interface OnVideoClickListener{
        fun onClick(monitor: VoMonitor, position: Int)
    }
}
