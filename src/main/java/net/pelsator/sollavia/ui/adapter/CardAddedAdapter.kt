/*
 * Shows the cards the user has added as rows with an icon, a name and a delete button, and lets
 * rows be reordered by drag. A delete click takes the card out of the base adapter's objectList,
 * reports it to the registered listener and then redraws the whole list. Drag reordering arrives
 * through onItemMove, which swaps entries in the same objectList. Nothing is deleted until a
 * listener has been set.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

import net.pelsator.sollavia.R
import net.pelsator.lib.router.entity.ICard
import net.pelsator.lib.ui.draghelper.DragCallback
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter

class CardAddedAdapter(context: Context?) : BaseRecyclerViewAdapter<ICard, CardAddedAdapter.ViewHolder>(context), DragCallback {
    /**
     * Receives each deleted card; while it is null, delete clicks have no effect.
     */
    private var onCardRemovedListener: OnCardRemovedListener? = null

    override fun createView(viewGroup: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(
                R.layout.main_item_card_added, viewGroup, false))
    }

    /**
     * Fills the icon and name from the card at this position and attaches a delete handler bound
     * to that card; a null card clears the icon and name instead.
     */
    override fun bindView(vh: ViewHolder?, position: Int) {
        val iCard = objectList[position]
        if (iCard != null && vh != null) {
            vh.itemView.findViewById<ImageView>(R.id.home_iv_card_icon).setImageResource(iCard.cardIcon)
            vh.itemView.findViewById<TextView>(R.id.home_tv_card_name).text = iCard.name
            vh.itemView.findViewById<ImageView>(R.id.home_btn_card_del).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (onCardRemovedListener != null) {
                        // Items can be dragged without rebinding, so the bound position may be stale
                        objectList.remove(iCard)
                        // The listener runs after removal, so it already sees the list without the
                        // card, and notifyDataSetChanged then rebinds every remaining row.
                        onCardRemovedListener!!.onCardRemoved(iCard)
                        notifyDataSetChanged()
                    }
                }
            })
        } else {
            vh!!.itemView.findViewById<ImageView>(R.id.home_iv_card_icon).setImageDrawable(null)
            vh.itemView.findViewById<TextView>(R.id.home_tv_card_name).text = ""
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    fun setOnCardRemovedListener(onCardRemovedListener: OnCardRemovedListener) {
        this.onCardRemovedListener = onCardRemovedListener
    }

    interface OnCardRemovedListener {
        fun onCardRemoved(iCard: ICard)
    }

    /**
     * Collections.swap exchanges just the two entries, e.g. moving 1 to 2 turns [A,B,C] into
     * [A,C,B], and notifyItemMoved animates that step without rebinding rows.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(objectList, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }
}
