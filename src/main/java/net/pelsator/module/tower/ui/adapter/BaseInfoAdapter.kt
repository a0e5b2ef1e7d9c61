/*
 * Shows a list of VoBaseInfo records, one tower_base_info_item row each, and opens
 * BaseInfoDetailActivity when a row's tower_tv_watch_driver view is tapped. The base adapter
 * supplies layoutInflater, objectList and context, while createView builds an empty ViewHolder and
 * bindView fills it from the entry at the given position.
 */
package net.pelsator.module.tower.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.tower_base_info_item.view.*

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.tower.R
import net.pelsator.module.tower.model.entity.VoBaseInfo
import net.pelsator.module.tower.ui.activity.BaseInfoDetailActivity

class BaseInfoAdapter(context: Context) : BaseRecyclerViewAdapter<VoBaseInfo, BaseInfoAdapter.ViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself, while
        // passing parent still gives the row that parent's layout params.
        val view: View = layoutInflater.inflate(R.layout.tower_base_info_item, parent, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val vo: VoBaseInfo = objectList[position]
        holder!!.itemView.tower_tv_order_num.text = vo.num
        holder!!.itemView.tower_tv_tower_shebei.text = vo.shebei
        holder!!.itemView.tower_tower_beianbianhao.text = vo.filingNumber
        holder!!.itemView.tower_tower_shigongdanwei.text = vo.constructionUnit
        holder!!.itemView.tower_tower_chanquandanwei.text = vo.ownerUnit
        // Setting the listener on every bind replaces any listener from the row's earlier use, so
        // each row holds only one.
        holder!!.itemView.tower_tv_watch_driver.setOnClickListener {
            context.startActivity(BaseInfoDetailActivity.getCallingIntent(context, "123"))
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
