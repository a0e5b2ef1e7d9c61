/*
 * Shows VoViolate summary records as rows of the tower_violate_item layout, each with a number, a
 * code, three counts and a deal control that opens ViolateDeatilActivity. createView inflates a
 * row, and bindView fills it from the inherited objectList at position i. The first two view ids
 * are the same ones AlarmAdapter uses, but they are resolved inside this adapter's own layout.
 */
package net.pelsator.module.violation.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.tower.R
import net.pelsator.module.violation.model.entity.VoViolate
import net.pelsator.module.violation.ui.activity.ViolateDeatilActivity

class ViolateAdapter(context: Context) : BaseRecyclerViewAdapter<VoViolate, ViolateAdapter.ViewHolder>(context) {
    override fun bindView(holder: ViolateAdapter.ViewHolder?, i: Int) {
        objectList[i].also {violate ->
            holder!!.itemView.findViewById<AppCompatTextView>(R.id.tower_tv_order_num).text = violate.num
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_tv_violate_bianhao).text = violate.code
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_tv_weichuli).text = violate.unprocessedCount
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_yichuli).text = violate.processedCount
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_zongweigui).text = violate.violationCount
            // The listener replaces whatever this recycled row had before, and the argument given
            // to getCallingIntent does not depend on i.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_tv_violate_deal).setOnClickListener {
                context.startActivity(ViolateDeatilActivity.getCallingIntent(context,"123"))
            }
        }

    }

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        // Inflating with the parent and false takes its layout parameters without attaching the
        // row, which the RecyclerView does itself.
        return ViewHolder(layoutInflater.inflate(R.layout.tower_violate_item, group, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
