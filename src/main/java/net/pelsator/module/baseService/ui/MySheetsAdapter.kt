package net.pelsator.module.baseService.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.R
import net.pelsator.module.baseService.entity.sheet.SheetsTypeEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet

class MySheetsAdapter(context: Context) : BaseRecyclerViewAdapter<VoSheet, RecyclerView.ViewHolder>(context){

    private var typeEnum: SheetsTypeEnum? = null

    inner class MySheetsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun createView(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return MySheetsViewHolder(layoutInflater.inflate(R.layout.sheet_item_list_with_margin, group , false))
    }

    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        // objectList is indexed before the null-holder check, so an out-of-range position throws
        // even when holder is null.
        val sheet = objectList[position]

        if (holder == null) return

        val view = holder.itemView

        val sheetName = view.findViewById<TextView>(R.id.sheet_tv_name)
        sheetName.text = sheet.name

        val cdrDate = view.findViewById<TextView>(R.id.sheet_tv_list_date)
        // createdAt here and status below are asserted non-null with !!, so a sheet missing either
        // one throws during binding.
        cdrDate.text = YZDateUtils.formatGMTWithDay(sheet.createdAt!!)

        val cdrUserName = view.findViewById<TextView>(R.id.sheet_tv_list_user_name)
        cdrUserName.text = sheet.userName
        if (sheet.avatar != null) {
            YZImageLoader.loadAvatar(sheet.avatar!!, view.findViewById<ImageView>(R.id.sheet_iv_list_avatar))
        }else {
            view.findViewById<ImageView>(R.id.sheet_iv_list_avatar).setImageResource(R.drawable.ic_user_avatar)
        }

        val currentProcess = view.findViewById<TextView>(R.id.sheet_tv_node_name)
        currentProcess.text = sheet.currentProcess

        val status = view.findViewById<TextView>(R.id.sheet_tv_list_state)
        status.text = getListState(sheet.status!!)
        // -1 marks any status other than 3, 4 or 5, and those rows fall back to the accent colour.
        // For example, status 1 shows the in-execution label in the accent colour.
        if (getListStateColor(sheet.status!!) == -1) {
            status.setTextColor(context.resources.getColor(R.color.color_accent))
        }else {
            status.setTextColor(getListStateColor(sheet.status!!))
        }

        // Status 4 is completed, 5 is closed
        if (sheet.status == 5 || sheet.status == 4 || sheet.delayDayNum == 0) {
            val delayText = view.findViewById<TextView>(R.id.sheet_tv_delay_flag)
            delayText.visibility = View.GONE
        }else {
            val delayText = view.findViewById<TextView>(R.id.sheet_tv_delay_flag)
            delayText.visibility = View.VISIBLE
            delayText.text = String.format(getString(R.string.base_delay_format), sheet.delayDayNum)
        }

        // Every branch sets visibility on the line, status and current-process views explicitly,
        // because a recycled holder keeps the previous row's settings.
        if (typeEnum == SheetsTypeEnum.DRAFT) {
            val line = view.findViewById<View>(R.id.sheet_v_line)
            line.visibility = View.GONE
            status.visibility = View.GONE
            currentProcess.visibility = View.GONE
        }else if (typeEnum == SheetsTypeEnum.TODO) {
            val line = view.findViewById<View>(R.id.sheet_v_line)
            line.visibility = View.GONE
            status.visibility = View.GONE
            currentProcess.setTextColor(context.resources.getColor(R.color.color_accent))
            currentProcess.visibility = View.VISIBLE
        }else {
            // Completed and closed sheets show only their status. Open sheets also show the
            // divider line and the current process in grey.
            if (sheet.status == 4 || sheet.status == 5) {
                val line = view.findViewById<View>(R.id.sheet_v_line)
                line.visibility = View.GONE
                status.visibility = View.VISIBLE
                currentProcess.visibility = View.GONE
            }else {
                val line = view.findViewById<View>(R.id.sheet_v_line)
                line.visibility = View.VISIBLE
                status.visibility = View.VISIBLE
                currentProcess.setTextColor(context.resources.getColor(R.color.common_text_color_gray_5))
                currentProcess.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only 4 and 5 have their own labels, so every other value, including 3, reads as in
     * execution.
     */
    private fun getListState(state: Int): String {
        return if (state == 4) {
            context.resources.getString(R.string.base_complete)
        }else if(state == 5) {
            context.resources.getString(R.string.base_closed)
        }else {
            context.resources.getString(R.string.base_in_execution)
        }
    }

    private fun getListStateColor(state:Int): Int {
        return if (state == 3) {
            context.resources.getColor(R.color.color_accent)
        }else if(state == 4) {
            context.resources.getColor(R.color.common_text_color_green)
        }else if (state == 5) {
            context.resources.getColor(R.color.common_text_color_gray_5)
        }else {
            -1
        }
    }

    fun setType(type: SheetsTypeEnum){
        typeEnum = type
    }

    fun getIds(): List<String> {
        val list = ArrayList<String>()
        // Keeps the order of objectList, and a null id throws.
        objectList.mapTo(list) { it.id!! }
        return list
    }

    /**
     * Creates a list the first time each category appears and skips an id already in that
     * category's list. For example, items (A,1), (A,1), (B,2) give {A:[1], B:[2]}. A null category
     * or id throws.
     */
    fun getCategoryMap(): HashMap<String, MutableList<String>> {
        val map = HashMap<String, MutableList<String>>()

        objectList.forEach {
            val category = it.category!!
            val id = it.id!!
            var list = map[category]
            if (list == null) {
                list = ArrayList<String>()
                map.put(category, list)
            }

            if (!list.contains(id)) {
                list.add(id)
            }

        }

        return map
    }

}
