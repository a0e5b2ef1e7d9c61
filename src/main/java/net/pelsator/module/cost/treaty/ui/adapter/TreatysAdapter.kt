/*
 * Shows treaty items as rows, each with the creator's avatar, a nested vertical list of field
 * rows, an expand/collapse label and, in select mode, a selection icon. bindView reads the
 * adapter-wide isSelectMode flag and each item's isSelected to choose between the select icon and
 * the detail link, and forwards taps to the listener given through setOnClickCallbacks.
 * operationAll and getSeletIds write and read isSelected across the whole list.
 */
package net.pelsator.module.cost.treaty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.VoTreatyitem

class TreatysAdapter(context: Context) : BaseRecyclerViewAdapter<VoTreatyitem, TreatysAdapter.ViewHolder>(context) {

    /**
     * Only setOnClickCallbacks assigns this; while it is null, every tap handler does nothing
     * because of the safe calls.
     */
    var clickListener: OnClickListener? = null
        private set

    /**
     * Read only inside bindView, so rows already on screen keep their old look until they are
     * bound again, for example after a notifyDataSetChanged.
     */
    var isSelectMode: Boolean = false

    var isSeletAll: Boolean = false

    override fun createView(parent: ViewGroup?, viewtype: Int): TreatysAdapter.ViewHolder {
        val holder = ViewHolder(layoutInflater.inflate(R.layout.cost_item_treaty_content_list, parent, false))
        // A holder marked not recyclable is not put in RecyclerView's pool, so a row's view is not
        // reused for another position.
        holder.setIsRecyclable(false)
        return holder
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun bindView(holder: ViewHolder?, position: Int) {
        /**
         * The item is fetched before the null check, so position must be valid even when holder is
         * null.
         */
        val item = objectList.get(position)
        if (holder == null) return
        var avatarPath = item.createdAvatar

        YZImageLoader.loadAvatar(avatarPath, holder.itemView.findViewById(R.id.cost_treaty_iv_content_avatar))

        if (isSelectMode) {
            holder.itemView.findViewById<ImageView>(R.id.cost_treaty_iv_content_select).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.cost_treaty_tv_content_list_detail).visibility = View.GONE

            if (item.isSelected) {
                holder.itemView.findViewById<ImageView>(R.id.cost_treaty_iv_content_select).setImageResource(R.drawable.ic_common_selected)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.cost_treaty_iv_content_select).setImageResource(R.drawable.ic_common_unselect)
            }

        } else {
            holder.itemView.findViewById<ImageView>(R.id.cost_treaty_iv_content_select).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.cost_treaty_tv_content_list_detail).visibility = View.VISIBLE
        }

        holder.itemView.findViewById<TextView>(R.id.cost_treaty_tv_content_list_detail).setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                clickListener?.onMoveDetail(item, position)
            }
        })

        /**
         * A fresh nested adapter is made on every bind, so the expand state chosen by the user is
         * lost whenever the row is bound again, for example after operationAll.
         */
        val adapter = TrearyItemCustomViewAdater(context)

        holder.itemView.findViewById<RecyclerView>(R.id.cost_treaty_rv_content_item_list).adapter = adapter
        holder.itemView.findViewById<RecyclerView>(R.id.cost_treaty_rv_content_item_list).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        var fields = item.fields
        var showFields = item.collapseFields

        /**
         * The label is set from the new adapter's starting isExpand.
         */
        if (adapter.isExpand) {
            holder.itemView.findViewById<TextView>(R.id.cost_treaty_tv_content_list_operation).text = context.getString(R.string.ui_shrink)
        } else {
            holder.itemView.findViewById<TextView>(R.id.cost_treaty_tv_content_list_operation).text = context.getString(R.string.ui_expand)
        }

        /**
         * Each bind first shows collapseFields.
         */
        adapter.setObjectList(showFields)
        holder.itemView.findViewById<TextView>(R.id.cost_treaty_tv_content_list_operation).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap flips isExpand, then swaps in the full fields list or collapseFields
                // and sets the matching label.
                adapter.isExpand = !adapter.isExpand
                if (adapter.isExpand) {
                    adapter.setObjectList(fields)
                    holder.itemView.findViewById<TextView>(R.id.cost_treaty_tv_content_list_operation).text = context.getString(R.string.ui_shrink)
                } else {
                    adapter.setObjectList(showFields)
                    holder.itemView.findViewById<TextView>(R.id.cost_treaty_tv_content_list_operation).text = context.getString(R.string.ui_expand)
                }
            }
        })

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                clickListener?.onItemClick(item, position)
            }
        })

        // In select mode a tap on a field row is forwarded as a tap on the treaty item
        val itemPosition = position
        if (isSelectMode) {
            // The row position is copied into itemPosition first because the callback's own
            // position parameter shadows it. Outside select mode the listener is cleared, so taps
            // on field rows are not forwarded.
            adapter?.onItemClickListener = object : OnItemClickListener<SheetField> {
                override fun onItemClick(bean: SheetField?, position: Int) {
                    clickListener?.onItemClick(item, itemPosition)
                }
            }
        } else {
            adapter?.onItemClickListener = null
        }

    }

    /**
     * Sets isSelected on every item, then rebinds all rows so the select icons follow. For
     * example, operationAll(true) makes getSeletIds return every id.
     */
    fun operationAll(selected: Boolean) {
        objectList.forEach { it.isSelected = selected }
        notifyDataSetChanged()
    }

    /**
     * Each selected item's id must be a non-null String, or the cast throws. For example, with
     * three items and only the second selected, the result is a one-element list holding its id.
     */
    fun getSeletIds(): List<String> = objectList.filter { it.isSelected }.map { it.id as String }

    interface OnClickListener {

        fun onItemClick(item: VoTreatyitem, position: Int)

        /**
         * Fired only from the detail text, which is visible only outside select mode.
         */
        fun onMoveDetail(item: VoTreatyitem, postion: Int)

    }

    /**
     * Replaces any earlier listener; the last call wins.
     */
    fun setOnClickCallbacks(clickListener: OnClickListener) {
        this.clickListener = clickListener
    }

}
