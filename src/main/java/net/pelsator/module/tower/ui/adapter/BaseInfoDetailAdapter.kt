/*
 * Fills tower_base_info_driver_item rows with VoDriver records from the list held by the base
 * adapter. createView inflates an empty row holder, and bindView copies the name, code, phone and
 * certificateNumber of the entry at the given position into that row's text views. No click
 * handling is attached to these rows.
 */
package net.pelsator.module.tower.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.tower_base_info_driver_item.view.*

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.tower.R
import net.pelsator.module.tower.model.entity.VoDriver

class BaseInfoDetailAdapter(context: Context) : BaseRecyclerViewAdapter<VoDriver, BaseInfoDetailAdapter.ViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view: View = layoutInflater.inflate(R.layout.tower_base_info_driver_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * position indexes objectList directly, so it must be below the list's size, and holder!!
     * throws if a null holder is passed in.
     */
    override fun bindView(holder: ViewHolder?, position: Int) {
        val vo: VoDriver = objectList[position]
        holder!!.itemView.tower_tv_driver_name.text = vo.name
        holder!!.itemView.tower_tv_driver_bianhao.text = vo.code
        holder!!.itemView.tower_tv_driver_phone.text = vo.phone
        holder!!.itemView.tower_tv_driver_zuoyezhenghao.text = vo.certificateNumber
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
