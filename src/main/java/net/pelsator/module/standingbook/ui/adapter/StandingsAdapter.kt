/*
 * Shows each VoStandingBook as a row inflated from standing_item_list, filling in the book name,
 * the user name and the user avatar, and showing one of two status labels. The class overrides
 * createView and bindView from BaseRecyclerViewAdapter and reads items from its objectList. Child
 * views are looked up from itemView on every bind.
 */
package net.pelsator.module.standingbook.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.model.entity.VoStandingBook

class StandingsAdapter(context: Context) : BaseRecyclerViewAdapter<VoStandingBook, StandingsAdapter.ViewHolder>(context) {


    override fun createView(parent: ViewGroup?, viewType: Int): StandingsAdapter.ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.standing_item_list, parent, false))
    }

    /**
     * The item is read before the null check, so position must be a valid index into objectList
     * even when holder is null.
     */
    override fun bindView(holder: StandingsAdapter.ViewHolder?, position: Int) {
        var standBook = objectList[position]
        if (holder == null) return
        holder.itemView.findViewById<TextView>(R.id.standing_tv_name).text = standBook.name
        holder.itemView.findViewById<TextView>(R.id.standing_tv_user_name).text = standBook.userName
        val userAvatar = standBook.userAvatar
        var ivImageView = holder.itemView.findViewById<ImageView>(R.id.standing_iv_user_avatat)
        YZImageLoader.loadAvatar(userAvatar,ivImageView)

        // A status of 0 shows the enable label and hides the unenable one. Any other value, such
        // as 1 or -1, does the opposite. Both visibilities are set on every bind, so a recycled
        // row never keeps the earlier row's state.
        when (standBook.status) {
            0 ->{
                holder.itemView.findViewById<TextView>(R.id.standing_tv_enable).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.standing_tv_unenable).visibility = View.GONE
            }
            else ->{
                holder.itemView.findViewById<TextView>(R.id.standing_tv_enable).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.standing_tv_unenable).visibility = View.VISIBLE
            }
        }


    }

    /**
     * The holder keeps no view references, which is why bindView calls findViewById for every
     * child on each bind.
     */
    inner class  ViewHolder(view: View):RecyclerView.ViewHolder(view)
}
