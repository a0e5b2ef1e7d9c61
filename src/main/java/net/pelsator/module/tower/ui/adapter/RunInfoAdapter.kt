/*
 * Shows VoRunInfo records as tower_run_info_item rows, copying overload, lift weight, overload
 * rate and monthly use frequency into text views, and opens RunInfoDetailActivity from each row's
 * tower_tv_watch_detail view. The row holder keeps no state, so bindView reads every value from
 * objectList again each time it is called.
 */
package net.pelsator.module.tower.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.tower_run_info_item.view.*

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.tower.R
import net.pelsator.module.tower.model.entity.VoRunInfo
import net.pelsator.module.tower.ui.activity.RunInfoDetailActivity

class RunInfoAdapter(context: Context) : BaseRecyclerViewAdapter<VoRunInfo, RunInfoAdapter.ViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view: View = layoutInflater.inflate(R.layout.tower_run_info_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every field is assigned on each bind, because a recycled row still shows the text of the
     * record it held before.
     */
    override fun bindView(holder: ViewHolder?, position: Int) {
        val vo: VoRunInfo = objectList[position]
        holder!!.itemView.tower_tv_order_num.text = vo.num
        holder!!.itemView.tower_tv_tower_shebei.text = vo.shebei
        holder!!.itemView.tower_tv_chaozai.text = vo.overload
        holder!!.itemView.tower_diaozhong.text = vo.liftWeight
        holder!!.itemView.tower_chaozailv.text = vo.overloadRate
        holder!!.itemView.tower_yueshiyongpinglv.text = vo.monthlyUseFrequency
        holder!!.itemView.tower_tv_watch_detail.setOnClickListener {
            context.startActivity(RunInfoDetailActivity.getCallingIntent(context, "123"))
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
