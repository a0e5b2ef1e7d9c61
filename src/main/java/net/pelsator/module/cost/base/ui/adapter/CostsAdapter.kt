/*
 * Renders estimate entries as rows showing the title, author name, current process, author avatar
 * and creation date. Every view is found by id on each bind, because the holder stores no
 * references.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.VoEstimateNew

class CostsAdapter(context: Context) : BaseRecyclerViewAdapter<VoEstimateNew, CostsAdapter.ViewHolder>(context) {
    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val itemView: View = layoutInflater.inflate(R.layout.cost_item_estimates, parent, false)
        return ViewHolder(itemView)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        var cost: VoEstimateNew = objectList[position]

        val v: View = holder!!.itemView

        v.findViewById<TextView>(R.id.cost_tv_cost_title).text = cost.name
        v.findViewById<TextView>(R.id.cost_tv_user_name).text = cost.userName

        // Rows are recycled, so both branches set the process label's visibility. Setting it in
        // only one branch would let a row inherit the visibility state of the previous item.
        if (!TextUtils.isEmpty(cost.currentProcess)) {
            v.findViewById<TextView>(R.id.cost_tv_priority).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.cost_tv_priority).text = cost.currentProcess

        } else {
            v.findViewById<TextView>(R.id.cost_tv_priority).visibility = View.GONE

        }
        val url: String? = cost.avatar
        // A null or empty avatar URL falls back to the bundled default avatar drawable, so a
        // recycled row does not keep another user's picture.
        if (!TextUtils.isEmpty(url)) {
            YZImageLoader.loadAvatar(url, v.findViewById<ImageView>(R.id.cost_iv_user_avatar))
        } else {
            v.findViewById<ImageView>(R.id.cost_iv_user_avatar).setImageResource(net.pelsator.module.sheet.R.drawable.ic_user_avatar)
        }

        // The creation time goes through YZDateUtils.formatGMTCustomTime with the adapter's
        // context to produce the displayed date text.
        v?.findViewById<TextView>(R.id.cost_tv_date)?.text = YZDateUtils.formatGMTCustomTime(context, cost.createdAt)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
