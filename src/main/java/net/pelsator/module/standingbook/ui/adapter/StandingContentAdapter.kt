/*
 * Lists standing items as rows, each with the creator's avatar and a nested field list that
 * toggles between collapsed and full fields. In select mode every row shows a check icon in place
 * of its detail link. Clicks on the row and, in select mode, on its nested fields go to the same
 * onItemClick callback, while the detail link goes to onMoveDetail. Selection lives on the items
 * themselves through isSelected, which operationAll, seletIds and isEditUser read or write.
 * setSelectMode only stores the flag, so callers must refresh the list for rows to switch mode.
 */
package net.pelsator.module.standingbook.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.model.entity.StandingItem

class StandingContentAdapter(context: Context) : BaseRecyclerViewAdapter<StandingItem, StandingContentAdapter.ViewHolder>(context) {


    private var isSelectMode: Boolean = false
    private var isSeletAll: Boolean = false
    private var clickListener: OnClickListener? = null


    fun isSelectMode(): Boolean {
        return isSelectMode
    }

    fun setSelectMode(isSelectMode: Boolean) {
        this.isSelectMode = isSelectMode
    }

    fun isSeletAll(): Boolean {
        return isSeletAll
    }

    fun setSeletAll(isSeletAll: Boolean) {
        this.isSeletAll = isSeletAll
    }

    fun getClickListener(): OnClickListener? {
        return clickListener
    }

    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {
        val view: View = layoutInflater.inflate(R.layout.standing_item_content_list, group, false)
        val viewHolder = ViewHolder(view)

        // Rows are never recycled, so every bind works on a fresh view and a new nested adapter,
        // and no listener or state carries over from another item.
        viewHolder.setIsRecyclable(false)
        return viewHolder
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        // The item is read before the holder null check, so an out-of-range position fails even
        // when the holder is null.
        val standingItem: StandingItem = objectList.get(position)
        if (holder == null) {
            return
        }
        YZImageLoader.loadAvatar(
            standingItem.createdByAvatar,
            holder!!.itemView.findViewById<ImageView>(R.id.standing_iv_content_avatar)
        )
        if (isSelectMode) {
            holder.itemView.findViewById<ImageView>(R.id.standing_iv_content_select).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.standing_tv_content_list_detail).visibility =
                View.GONE
            if (standingItem.isSelected) {
                holder.itemView.findViewById<ImageView>(R.id.standing_iv_content_select)
                    .setImageResource(R.drawable.ic_common_selected)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.standing_iv_content_select)
                    .setImageResource(R.drawable.ic_common_unselect)
            }
        } else {
            holder.itemView.findViewById<ImageView>(R.id.standing_iv_content_select).visibility =
                View.GONE
            holder.itemView.findViewById<TextView>(R.id.standing_tv_content_list_detail).visibility =
                View.VISIBLE
        }
        // The detail link is hidden in select mode, so onMoveDetail can only fire outside it.
        holder.itemView.findViewById<TextView>(R.id.standing_tv_content_list_detail)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (clickListener != null) {
                        clickListener!!.onMoveDetail(standingItem, position)
                    }
                }
            })
        // A new nested adapter is made on each bind, so expansion resets to that adapter's
        // starting isExpand value whenever the row is rebound, for example after operationAll.
        val adapter = StandingContentCustomViewAdater(context)
        holder.itemView.findViewById<RecyclerView>(R.id.standing_rv_content_item_list)
            .setAdapter(adapter)
        holder.itemView.findViewById<RecyclerView>(R.id.standing_rv_content_item_list)
            .setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        // Both lists must be non-null; the !! operator throws on a null fields or collapseFields
        // list.
        val fields: List<SheetField> = standingItem.customData.fields!!
        val showFields: List<SheetField> = standingItem.customData.collapseFields!!
        if (adapter.isExpand) {
            holder.itemView.findViewById<TextView>(R.id.standing_tv_content_list_operation).text =
                context.getString(R.string.ui_shrink)
        } else {
            holder.itemView.findViewById<TextView>(R.id.standing_tv_content_list_operation).text =
                context.getString(R.string.ui_expand)
        }
        // The collapsed list is loaded first whatever isExpand says, while the button text follows
        // isExpand, so the two only agree when the nested adapter starts collapsed.
        adapter.setObjectList(showFields)
        holder.itemView.findViewById<TextView>(R.id.standing_tv_content_list_operation)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Flipping the flag and swapping the list here updates only this row's nested
                    // adapter, without notifying the outer adapter.
                    adapter.isExpand = !adapter.isExpand
                    if (adapter.isExpand) {
                        adapter.setObjectList(fields)
                        holder.itemView.findViewById<TextView>(R.id.standing_tv_content_list_operation).text =
                            context.getString(R.string.ui_shrink)
                    } else {
                        adapter.setObjectList(showFields)
                        holder.itemView.findViewById<TextView>(R.id.standing_tv_content_list_operation).text =
                            context.getString(R.string.ui_expand)
                    }
                }
            })
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (clickListener != null) {
                    clickListener!!.onItemClick(standingItem, position)
                }
            }
        })
        // The outer position is copied because the nested listener's own position parameter
        // shadows it, and the callback must report the row's position, not the field's.
        val itemPosition = position
        if (isSelectMode) {
            adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<SheetField?> {
                override fun onItemClick(field: SheetField?, position: Int) {
                    if (clickListener != null) {
                        clickListener!!.onItemClick(standingItem, itemPosition)
                    }
                }
            })
        } else {
            // Outside select mode, taps on fields are not forwarded, so only the row's own click
            // listener reports the item.
            adapter.setOnItemClickListener(null)
        }
    }

    /**
     * Marks every item selected or unselected and redraws all rows so their check icons match.
     */
    fun operationAll(isSelect: Boolean) {
        for (standingItem in objectList) {
            standingItem.isSelected = isSelect
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the _id of each selected item in list order; a selected item with a null _id throws.
     */
    val seletIds: List<String>
        get() {
            val integers: MutableList<String> = ArrayList()
            for (item in objectList) {
                if (item.isSelected == true) {
                    integers.add(item._id!!)
                }
            }
            return integers
        }

    /**
     * True only if every selected item was created by the cached current user. With no item
     * selected it returns true, and with two selected items where one has another creator it
     * returns false.
     */
    fun isEditUser(): Boolean {
        val userId: String = AppBaseCache.getInstance().getUserId()
        for (item in objectList) {
            if (item.isSelected == true) {
                if (!item.createdBy.equals(userId)) {
                    return false
                }
            }
        }
        return true
    }

    fun setOnClickCallbacks(clickListener: OnClickListener) {
        this.clickListener = clickListener
    }

    interface OnClickListener {
        fun onItemClick(item: StandingItem, position: Int)
        fun onMoveDetail(item: StandingItem, position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
