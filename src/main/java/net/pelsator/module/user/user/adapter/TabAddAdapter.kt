/*
 * Shows the user's saved tabs and lets them be deleted or reordered by dragging. Each change
 * writes the whole tab list as JSON to the project- and user-scoped cache under "KEY_TAB_SET",
 * with both ids read from AppBaseCache at write time. A delete saves a copy without the item and
 * then calls OnTabRemovedListener, which is the only signal that the saved list changed. A drag
 * changes objectList itself, saves it, and then tells the RecyclerView about the move.
 */
package net.pelsator.module.user.user.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import java.util.Random
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.ui.draghelper.DragCallback
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.VoModuleGroup

class TabAddAdapter(context: Context?) : BaseRecyclerViewAdapter<VoModuleGroup, TabAddAdapter.ViewHolder?>(context), DragCallback {

    /**
     * Called after a deletion has been written to the cache; objectList still holds the removed
     * item at that point.
     */
    fun interface OnTabRemovedListener {
        fun onTabRemoved()
    }

    private var onTabRemovedListener: OnTabRemovedListener? = null

    private val cacheRepository: CacheRepository = CacheRepository.getInstance()
    private val appBaseCache: AppBaseCache = AppBaseCache.getInstance()

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.user_item_tab_added, parent, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val moduleGroup = objectList[position]
        if (moduleGroup != null && holder != null) {
            var text = moduleGroup?.name
            // An empty name or the literal "none" gets a fixed fallback label.
            if (TextUtils.isEmpty(text) || text == "none") {
                text = "其他"
            }
            (holder.itemView.findViewById<TextView>(R.id.user_tv_tab_name)).text = text
            val icon = moduleGroup.icon
            val id: Int
            // The "contacts" icon maps straight to its own drawable, so no name lookup is needed.
            if (icon == "contacts") {
                (holder.itemView.findViewById<ImageView>(R.id.user_iv_tab_icon)).setImageResource(R.drawable.ic_tab_contacts_set)
            } else {
                // Here nextInt(13) + 1 gives a number from 1 to 13, so the name always lands
                // between ic_tab_func_group_1_set and ic_tab_func_group_13_set.
                if (TextUtils.isEmpty(icon)) {
                    // No icon configured: pick one of the 13 group icons, seeded by the group name so it stays the same
                    id = context.getResources().getIdentifier("ic_tab_func_group_" + (Random((moduleGroup.name ?: "").hashCode().toLong()).nextInt(13) + 1) + "_set", "drawable", context.getPackageName())
                } else {
                    // For example, icon "5" looks up ic_tab_func_group_5_set; getIdentifier
                    // returns 0 when no drawable has that name.
                    id = context.getResources().getIdentifier("ic_tab_func_group_" + icon + "_set", "drawable", context.getPackageName())
                }
                (holder.itemView.findViewById<ImageView>(R.id.user_iv_tab_icon)).setImageResource(id)
            }
            // A new listener is set on every bind, replacing the one a recycled view held for an
            // earlier item.
            holder.itemView.findViewById<RelativeLayout>(R.id.user_btn_tab_del).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    // Only a copy without the item is saved, and objectList is left untouched. The
                    // position is read from the holder when the click happens.
                    val currentPosition = holder.adapterPosition
                    // The position is NO_POSITION while the holder is being removed or the layout
                    // is pending, so the click is ignored then.
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return
                    }
                    val tempList = ArrayList<VoModuleGroup>()
                    tempList.addAll(objectList)
                    tempList.removeAt(currentPosition)
                    cacheRepository.setProjectUserCacheValue(appBaseCache.getBelongtoId(), appBaseCache.getUserId(), "KEY_TAB_SET", JsonSerializer.getInstance().serialize(tempList))
                    if (onTabRemovedListener != null) {
                        onTabRemovedListener!!.onTabRemoved()
                    }
                }

            })
        } else {
            (holder!!.itemView.findViewById<ImageView>(R.id.user_iv_tab_icon)).setImageDrawable(null)
            (holder.itemView.findViewById<TextView>(R.id.user_tv_tab_name)).text = ""
        }
    }

    fun setOnTabRemovedListener(onTabRemovedListener: OnTabRemovedListener) {
        this.onTabRemovedListener = onTabRemovedListener
    }

    /**
     * Swaps the two entries, so [A,B,C] moved from 0 to 1 becomes [B,A,C], and saves the whole
     * list after each step of a drag. The swap must come before the save so the cache holds the
     * new order, and notifyItemMoved comes last to animate it.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(objectList, fromPosition, toPosition)
        val tempList = ArrayList<VoModuleGroup?>()
        tempList.addAll(objectList)
        cacheRepository.setProjectUserCacheValue(appBaseCache.getBelongtoId(), appBaseCache.getUserId(), "KEY_TAB_SET", JsonSerializer.getInstance().serialize(tempList))
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Declared inner, so each holder keeps a reference to its adapter.
     */
    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
