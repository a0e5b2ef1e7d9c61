/*
 * Lists a field's linked sources, showing each link's name, its spreadsheet-style cell (column
 * letter plus one-based row) and a label for the link type. Each row's cancel button removes that
 * link from the list, refreshes the whole list and reports the old position to an optional
 * listener. Views are looked up in bindView on every bind, because the holder keeps no references.
 */
package net.pelsator.module.sheet.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.sheet.entity.FieldLink
import net.pelsator.module.sheet.R

class SheetLinkedAdapter(context: Context) : BaseRecyclerViewAdapter<FieldLink, RecyclerView.ViewHolder>(context) {
    /**
     * This is optional; cancelling still removes the item when it is null.
     */
    private var onLinkedListOperateListener: OnLinkedListOperateListener? = null

    override fun createView(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.sheet_item_linked_fields, parent, false)
        return SheetFealsViewHolder(view)
    }

    /**
     * The item is read before the holder null check, so a bad position throws even when the holder
     * is null.
     */
    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        val sealData = objectList[position]
        if (holder==null)
            return
        var txtName = holder?.itemView?.findViewById<View>(R.id.sheet_linded_name) as TextView
        txtName.text = sealData.name
        var  txtcol = ""
        // Maps column indexes 0 to 25 to letters A to Z. A null index or one outside that range
        // leaves the letter empty.
        when(sealData.from?.colIndex) {
            0 -> txtcol = "A"
            1 -> txtcol = "B"
            2 -> txtcol = "C"
            3 -> txtcol = "D"
            4 -> txtcol = "E"
            5 -> txtcol = "F"
            6 -> txtcol = "G"
            7 -> txtcol = "H"
            8 -> txtcol = "I"
            9 -> txtcol = "J"
            10 -> txtcol = "K"
            11 -> txtcol = "L"
            12 -> txtcol = "M"
            13 -> txtcol = "N"
            14 -> txtcol = "O"
            15 -> txtcol = "P"
            16 -> txtcol = "Q"
            17 -> txtcol = "R"
            18 -> txtcol = "S"
            19 -> txtcol = "T"
            20 -> txtcol = "U"
            21 -> txtcol = "V"
            22 -> txtcol = "W"
            23 -> txtcol = "X"
            24 -> txtcol = "Y"
            25 -> txtcol = "Z"
        }
        (holder?.itemView?.findViewById<View>(R.id.sheet_linded_loacl_num) as TextView).text = txtcol + (sealData.from?.rowIndex?.plus(1)?.toString() ?: "")
        var txttype =""
        // An unknown type leaves the label blank.
        when(sealData.type){
            "col" -> txttype =  "当前列"
            "row" -> txttype = "当前行"
            "cell" -> txttype = "当前单元格"
            "afterCol" -> txttype= "当前列下方数据"
            "afterRow" ->txttype = "当前行下方数据"
        }
        (holder?.itemView?.findViewById<View>(R.id.sheet_linded_type) as TextView).text = txttype
        (holder?.itemView?.findViewById<View>(R.id.sheet_linded_cancel_associate) as ImageView).setOnClickListener {
            //这里停止关联
            objectList.remove(objectList[position])
            Toast.makeText(context,"取消关联成功",Toast.LENGTH_LONG).show()
            // The full refresh rebinds every row, so each remaining cancel button then captures
            // its row's new position.
            notifyDataSetChanged()
            // The listener gets the index the link had before it was removed.
            onLinkedListOperateListener?.onCancelAssociateClick(position)
        }
        (holder?.itemView?.findViewById<View>(R.id.sheet_linded_loacl) as ImageView).setOnClickListener {
            //点击不做处理
        }
    }

    /**
     * This holder keeps no view references; bindView calls findViewById each time.
     */
    inner class SheetFealsViewHolder constructor(itemView: View)
        : RecyclerView.ViewHolder(itemView) {
    }

    /**
     * Only one listener is kept; setting another replaces the earlier one.
     */
    fun setOnLinkedListOperateListener(onLinkedListOperateListener: OnLinkedListOperateListener) {
        this.onLinkedListOperateListener = onLinkedListOperateListener
    }

    interface OnLinkedListOperateListener {
        /**
         * 取消关联操作回调接口
         *
         * @param position 被取消关联的位置
         */
        fun onCancelAssociateClick(position: Int)
    }
}
