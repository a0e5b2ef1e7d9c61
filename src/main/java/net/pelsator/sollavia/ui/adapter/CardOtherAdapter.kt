/*
 * Shows the cards not yet added, each with an add button, and mirrors CardAddedAdapter. A click
 * removes the entry from objectList, passes the card to the registered listener and redraws every
 * row. Until a listener is set, add clicks do nothing.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.sollavia.R
import net.pelsator.lib.router.entity.ICard
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter

class CardOtherAdapter(context: Context?) : BaseRecyclerViewAdapter<ICard, CardOtherAdapter.ViewHolder>(context) {
    private var onCardAddedListener: OnCardAddedListener? = null

    override fun createView(viewGroup: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(
                R.layout.main_item_card_other, viewGroup, false))
    }

    /**
     * Binds icon and name from the card at this position; a null card clears both views and
     * attaches no click handler.
     */
    override fun bindView(vh: ViewHolder?, position: Int) {
        val iCard = objectList[position]
        if (iCard != null && vh != null) {
            vh.itemView.findViewById<ImageView>(R.id.home_iv_card_icon).setImageResource(iCard.cardIcon)
            vh.itemView.findViewById<TextView>(R.id.home_tv_card_name).text = iCard.name
            vh.itemView.findViewById<ImageView>(R.id.home_btn_card_add).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Without a listener, the click leaves the list unchanged.
                    if (onCardAddedListener != null) {
                        // Removes by the position captured at bind time; because
                        // notifyDataSetChanged rebinds every row after each removal, later
                        // handlers capture the new positions.
                        objectList.removeAt(position)
                        onCardAddedListener!!.onCardAdded(iCard)
                        notifyDataSetChanged()
                    }
                }
            })
        } else {
            vh!!.itemView.findViewById<ImageView>(R.id.home_iv_card_icon).setImageDrawable(null)
            vh.itemView.findViewById<TextView>(R.id.home_tv_card_name).text = ""
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnCardAddedListener(onCardAddedListener: OnCardAddedListener) {
        this.onCardAddedListener = onCardAddedListener
    }

    interface OnCardAddedListener {
        fun onCardAdded(iCard: ICard)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
