/*
 * Binds each VoPassageMonitor in the adapter's object list to a row inflated from
 * vehicle_passage_monitor_item. It puts the item's s value into the name text view and makes the
 * watch view open PassageMonitorPreviewActivity. PassageMonitorFragment creates this adapter, and
 * BasePassageFragment attaches it when monitor data is rendered.
 */
package net.pelsator.module.passage.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.passage.model.entity.VoPassageMonitor
import net.pelsator.module.passage.ui.activity.PassageMonitorPreviewActivity
import net.pelsator.module.vehicle.R

class MonitorAdapter(context: Context) : BaseRecyclerViewAdapter<VoPassageMonitor, MonitorAdapter.ViewHolder>(context) {

    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {
        // Passing false leaves attaching the row to RecyclerView, which expects an item view with
        // no parent.
        return ViewHolder(layoutInflater.inflate(R.layout.vehicle_passage_monitor_item, group, false))
    }

    override fun bindView(holder: ViewHolder?, i: Int) {
        val status = objectList[i]
        // The holder is asserted non-null. Views are looked up by id on every bind because
        // ViewHolder keeps no references to them.
        holder!!.itemView.findViewById<AppCompatTextView>(R.id.vehicle_rv_monitor_name).text = status.s
        holder.itemView.findViewById<AppCompatTextView>(R.id.vehicle_tv_watch).setOnClickListener {
            // The launch does not read the bound item, so every row opens the preview with the
            // same arguments.
            context.startActivity(PassageMonitorPreviewActivity.getCallingIntent(context, "a", "a", "ss"))
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
