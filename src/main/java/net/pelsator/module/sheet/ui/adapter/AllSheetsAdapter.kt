/*
 * Binds a list of VoSheetsNode into two kinds of row: group headers and sheet rows, picked by the
 * ordinal of each item's sheetType. getItemViewType feeds createView, which inflates the header or
 * sheet layout, and bindView then fills whichever holder it gets. On sheet rows, status 4 and 5
 * count as finished: the delay flag and node name are hidden and the state label shows. Any other
 * status shows the divider, the state label and a gray node name. getListState and
 * getListStateColor turn the status into label text and colour, and reset clears every item's
 * selection flag.
 */
package net.pelsator.module.sheet.ui.adapter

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
import net.pelsator.module.baseService.entity.sheet.SheetsGroupEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsNode
import net.pelsator.module.sheet.R

open class AllSheetsAdapter(context: Context) : BaseRecyclerViewAdapter<VoSheetsNode, RecyclerView.ViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View?
        if (viewType == SheetsGroupEnum.GROUP.ordinal) {
            itemView = layoutInflater.inflate(R.layout.base_item_dir, parent, false)
            return AllSheetsGroupViewHolder(itemView)
        } else {
            itemView = layoutInflater.inflate(R.layout.sheet_item_list, parent, false)
            return AllSheetsChildViewHolder(itemView)
        }

    }

    override fun getItemViewType(i: Int): Int {
        // The !! throws if an item has no sheetType, so every item must carry one before it is
        // shown.
        return getObject(i).sheetType!!.ordinal
    }

    /**
     * Each call resets every view it touches, because RecyclerView reuses holders and values from
     * the previous row would otherwise remain.
     */
    override fun bindView(holder: RecyclerView.ViewHolder?, i: Int) {
        val item = getObject(i)
        if (holder == null || item == null) return
        if (holder is AllSheetsGroupViewHolder) {
           holder.tvDirName!!.text = item.name
        } else {
            // The selection icon is hidden for the plain list; AllSheetsSelectAdapter calls this
            // first and then shows it again.
            holder.itemView.findViewById<ImageView>(R.id.sheet_iv_select).visibility = View.GONE
            (holder.itemView.findViewById(R.id.sheet_tv_name) as TextView).text = item.name
            (holder.itemView.findViewById(R.id.sheet_tv_list_date) as TextView).text = YZDateUtils.formatGMTWithDay(item.createdAt!!)
            (holder.itemView.findViewById(R.id.sheet_tv_list_user_name) as TextView).text = item.userName
            val avatar = item.`avatar`
            if (!TextUtils.isEmpty(avatar)) {
                YZImageLoader.loadAvatar(avatar, (holder.itemView.findViewById(R.id.sheet_iv_list_avatar) as ImageView))
            } else {
                (holder.itemView.findViewById(R.id.sheet_iv_list_avatar) as ImageView).setImageResource(R.drawable.ic_user_avatar)
            }
            // Finished sheets (4 complete, 5 closed) never show a delay flag, whatever delayDayNum
            // holds.
            if(item.status == 4 || item.status == 5){
                (holder.itemView.findViewById(R.id.sheet_tv_delay_flag) as TextView).visibility = View.GONE
            }else{
                // Any non-zero day count, negative included, is shown through the
                // base_delay_format string.
                if (item.delayDayNum != 0) {
                    (holder.itemView.findViewById(R.id.sheet_tv_delay_flag) as TextView).visibility = View.VISIBLE
                    (holder.itemView.findViewById(R.id.sheet_tv_delay_flag) as TextView).text = String.format(getString(R.string.base_delay_format), item.delayDayNum)
                } else {
                    (holder.itemView.findViewById(R.id.sheet_tv_delay_flag) as TextView).visibility = View.GONE
                }
            }
            (holder.itemView.findViewById(R.id.sheet_tv_node_name) as TextView).text = item.currentProcess
            (holder.itemView.findViewById(R.id.sheet_tv_list_state) as TextView).text = getListState(item.status)
            // -1 is the "no specific colour" result. Status 3 gives accent directly, while 0, 1, 2
            // and unknown codes return -1 and fall back to accent here, so every unfinished sheet
            // ends up accent-coloured.
            if (getListStateColor(item.status) == -1) {
                (holder.itemView.findViewById(R.id.sheet_tv_list_state) as TextView).setTextColor(context.resources.getColor(R.color.color_accent))
            } else {
                (holder.itemView.findViewById(R.id.sheet_tv_list_state) as TextView).setTextColor(getListStateColor(item.status))
            }

            // These defaults are overwritten by the branch below, which sets the divider, state
            // label and node name for both cases.
            holder.itemView.findViewById<View>(R.id.sheet_v_line).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.sheet_tv_list_state).visibility = View.GONE
            (holder.itemView.findViewById(R.id.sheet_tv_node_name) as TextView).setTextColor(context.resources.getColor(R.color.color_accent))
            holder.itemView.findViewById<TextView>(R.id.sheet_tv_node_name).visibility = View.VISIBLE
            // Example: status 4 shows only the green "complete" label. Status 2 shows the divider,
            // the accent "in execution" label and the node name in gray.
            if (item.status == 4 || item.status == 5) {
                holder.itemView.findViewById<View>(R.id.sheet_v_line).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_list_state).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_node_name).visibility = View.GONE
            } else {
                holder.itemView.findViewById<View>(R.id.sheet_v_line).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_list_state).visibility = View.VISIBLE
                (holder.itemView.findViewById(R.id.sheet_tv_node_name) as TextView).setTextColor(context.resources.getColor(R.color.common_text_color_gray_5))
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_node_name).visibility = View.VISIBLE
            }

        }

    }

    /**
     * 获取列表的状态标签
     * @param status
     * @return 执行中，已完成，已关闭
     */
    private fun getListState(status: Int): String {
        // Statuses 0 to 3 and any unknown code read "in execution", 4 reads "complete" and 5 reads
        // "closed".
        var stateStr = ""
        when (status) {
            0 -> {
                stateStr = context.resources.getString(R.string.base_in_execution)
            }

            1 -> {
                stateStr = context.resources.getString(R.string.base_in_execution)
            }

            2 -> {
                stateStr = context.resources.getString(R.string.base_in_execution)
            }

            3 -> {
                stateStr = context.resources.getString(R.string.base_in_execution)
            }

            4 -> {
                stateStr = context.resources.getString(R.string.base_complete)
            }

            5 -> {
                stateStr = context.resources.getString(R.string.base_closed)
            }

            else -> {
                stateStr = context.resources.getString(R.string.base_in_execution)
            }
        }
        return stateStr
    }

    private fun getListStateColor(status: Int): Int {
        // Stays -1 for statuses 0, 1, 2 and any code not listed below.
        var stateColor = -1
        when (status) {
          3 -> {
                stateColor = context.resources.getColor(R.color.color_accent)
            }
            4 -> {
                stateColor = context.resources.getColor(R.color.common_text_color_green)
            }

            5 -> {
                stateColor = context.resources.getColor(R.color.common_text_color_gray_5)
            }
        }
        return stateColor
    }

    fun reset() {
        // Clears the flag on every loaded item and redraws all rows. This is what the subclass
        // reads to draw its checkmarks.
        for (voSheetsNode in objectList) {
            voSheetsNode.isSelected = false
        }
        notifyDataSetChanged()
    }

    /**
     * 分组
     */
    inner class AllSheetsGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable, but bindView dereferences it with !!, so base_item_dir must contain
         * base_tv_dir_name.
         */
        val tvDirName: TextView?

        init {
            tvDirName = itemView.findViewById<TextView>(R.id.base_tv_dir_name)
        }
    }

    /**
     * 孩子项
     */
    inner class AllSheetsChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
