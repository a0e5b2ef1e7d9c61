/*
 * Shows VoViolateDetail records as rows of the tower_violate_detail_item layout, with eight text
 * fields and a deal control that starts DealActivity. createView inflates a row, and bindView
 * copies one record from the inherited objectList into it at position i. ViewHolder holds only the
 * row view, so each bind looks its views up by id.
 */
package net.pelsator.module.violation.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.tower.R
import net.pelsator.module.violation.model.entity.VoViolateDetail
import net.pelsator.module.violation.ui.activity.DealActivity

class ViolateDetailAdapter(context: Context) : BaseRecyclerViewAdapter<VoViolateDetail, ViolateDetailAdapter.ViewHolder>(context) {
    override fun bindView(holder: ViolateDetailAdapter.ViewHolder?, i: Int) {
        // All eight fields, info through info7, are rewritten on each bind so a recycled row never shows
        // another record's values.
        objectList[i].also { violatedetail ->
            holder!!.itemView.findViewById<AppCompatTextView>(R.id.tower_violate_detail_weiguixingxi).text = violatedetail.info
            // The generic info fields reach the screen only through this order. For example, info1
            // fills the begin-time view, info2 the end-time view, and so on, until info7 fills the
            // status view.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_violate_detail_begintime).text = violatedetail.info1
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_violate_detail_endtime).text = violatedetail.info2
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_violate_detail_zaizhong).text = violatedetail.info3
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_violate_detail_fudu).text = violatedetail.info4
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_violate_detail_anquandiaozhong).text = violatedetail.info5
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_violate_detail_lijubaifenbi).text = violatedetail.info6
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_violate_detail_ststus).text = violatedetail.info7
            // The deal control is a plain TextView lookup, and setting its listener replaces the
            // one from the row's last bind. Every row passes the same second argument.
            holder.itemView.findViewById<TextView>(R.id.tower_violate_detail_deal).setOnClickListener {
                context.startActivity(DealActivity.getCallingIntent(context,"123"))
            }
        }

    }

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        // The false flag leaves attaching the row to the RecyclerView while still using the
        // parent's layout parameters.
        return ViewHolder(layoutInflater.inflate(R.layout.tower_violate_detail_item, group, false))
    }

    /**
     * This inner holder keeps a reference to the adapter and caches no child views.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
