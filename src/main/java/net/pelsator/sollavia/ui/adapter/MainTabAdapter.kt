/*
 * Renders the main tab bar items from module groups. Each tab's text color and icon depend on
 * whether its position equals the selected position. Groups with the ids home, contacts and me get
 * fixed strings and drawables. Any other group shows its own name and an icon that is looked up by
 * resource name when the item is bound. Callers set the selection with setSelectPosition and must
 * rebind the items for the change to appear, since the setter only stores the value.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.Random

import net.pelsator.sollavia.R
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.user.project.model.entity.VoModuleGroup

class MainTabAdapter(context: Context) : BaseRecyclerViewAdapter<VoModuleGroup, MainTabAdapter.ViewHolder>(context) {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Index of the highlighted tab; it defaults to the first item.
     */
    private var selectPosition: Int = 0

    /**
     * Stores the index without notifying the adapter, so visible items keep their old highlight
     * until they are bound again.
     */
    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
    }

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.main_item_main_tab, group, false)
        return ViewHolder(itemView)
    }

    /**
     * Returns early when either the group or the holder is null, leaving the view as it was last
     * bound.
     */
    override fun bindView(holder: ViewHolder?, i: Int) {
        val voModuleGroup = objectList[i]
        if (voModuleGroup == null || holder == null) {
            return
        }
        // The color is set on every bind, both for selected and unselected tabs, so a recycled
        // view never keeps the previous item's color.
        if (selectPosition == i) {
            holder.itemView.findViewById<TextView>(R.id.tv_tab_name).setTextColor(ContextCompat.getColor(context, R.color.color_accent))
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_tab_name).setTextColor(ContextCompat.getColor(context, R.color.common_text_color_black_2))
        }
        // Only these three ids map to built-in label and icon resources; every other id takes the
        // else branch.
        when (voModuleGroup.id) {
            "home" -> {
                holder.itemView.findViewById<TextView>(R.id.tv_tab_name).setText(R.string.main_func_tab_home)
                if (selectPosition == i) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(R.drawable.ic_tab_func_home_selected)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(R.drawable.ic_tab_func_home_unselected)

                }
            }
            "contacts" -> {
                holder.itemView.findViewById<TextView>(R.id.tv_tab_name).setText(R.string.main_func_tab_contacts)
                if (selectPosition == i) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(R.drawable.ic_tab_func_contacts_selected)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(R.drawable.ic_tab_func_contacts_unselected)

                }
            }
            "me" -> {
                holder.itemView.findViewById<TextView>(R.id.tv_tab_name).setText(R.string.main_func_tab_me)
                if (selectPosition == i) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(R.drawable.ic_tab_func_me_selected)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(R.drawable.ic_tab_func_me_unselected)
                }
            }
            else -> {
                // The label comes straight from the group's name rather than from a string
                // resource.
                holder.itemView.findViewById<TextView>(R.id.tv_tab_name).text = voModuleGroup.name
                // Groups without an icon get one of the 13 group drawables, seeded by the group name so it stays the same
                val icon = if (TextUtils.isEmpty(voModuleGroup.icon)) Random((voModuleGroup.name ?: "").hashCode().toLong()).nextInt(13) + 1 else voModuleGroup.icon
                // The icon value, either the group's own icon string or a number from 1 to 13, is
                // spliced into a drawable name such as ic_tab_func_group_5_selected; getIdentifier
                // returns 0 when no drawable has that name.
                val iconRes =
                        if (selectPosition == i) {
                            context.resources.getIdentifier("ic_tab_func_group_${icon}_selected", "drawable", context.packageName)
                        } else {
                            context.resources.getIdentifier("ic_tab_func_group_${icon}_unselected", "drawable", context.packageName)

                        }
                holder.itemView.findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(iconRes)
            }
        }
    }
}
