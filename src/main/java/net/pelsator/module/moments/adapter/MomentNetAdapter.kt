/*
 * Shows a moment's image URLs as grid cells, sizing each cell when it is created so that three
 * square cells fit across the parent's inner width. bindView only loads the URL at each position
 * into the cell's image view.
 */
package net.pelsator.module.moments.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.moments.R

class MomentNetAdapter(context: Context?) :BaseRecyclerViewAdapter<String,MomentNetAdapter.MomentNetViewHolder>(context){

    override fun createView(group: ViewGroup?,  viewType: Int): MomentNetViewHolder {
        val view = layoutInflater.inflate(R.layout.moment_item_net, group, false)
        // three square cells per row, each with the same margin on every side
        val childWidth = group!!.measuredWidth - group.paddingLeft - group.paddingRight
        // 5dp margin converted to pixels, so the spacing stays the same on screens of different
        // density.
        val margin = YZMeasureUtils.dp2px(context, 5F).toInt()
        // For example, with an inner width of 1080px and a 15px margin (density 3), each cell is
        // 1080/3 − 30 = 330px. With margins on both sides it takes 360px, and three cells fill the
        // 1080px row. Integer division drops any remainder pixels.
        val width = childWidth / 3 - margin * 2
        // Width and height are both set to this value, which makes every cell square.
        val layoutParams = GridLayoutManager.LayoutParams(width, width)
        layoutParams.setMargins(margin, margin, margin, margin)
        view.layoutParams = layoutParams
        return MomentNetViewHolder(view)
    }

    override fun bindView(holder: MomentNetViewHolder?, position: Int) {
        val imageUrl = objectList[position]
        YZImageLoader.load(imageUrl,holder!!.itemView.findViewById(R.id.moment_iv_pic))
    }

    inner class MomentNetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
