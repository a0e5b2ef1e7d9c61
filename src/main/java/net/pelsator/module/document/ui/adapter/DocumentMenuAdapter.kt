/*
 * Shows a row of DocumentMenu names whose styling depends only on position. The first entry hides
 * its iv_flag image, and the last entry gets the black text color while all others use the accent
 * color.
 */
package net.pelsator.module.document.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.document.DocumentMenu
import net.pelsator.module.document.R

/**
 * Description 文档导航栏适配器
 *
 */
class DocumentMenuAdapter(context: Context) : BaseRecyclerViewAdapter<DocumentMenu, DocumentMenuAdapter.ViewHolder>(context) {

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.document_item_document_menu, group, false)
        return ViewHolder(view)
    }

    /**
     * With three entries, index 0 has no flag and accent text, index 1 has a flag and accent text,
     * and index 2 has a flag and black text. A single entry is both first and last, so it has no
     * flag and black text.
     */
    override fun bindView(holder: ViewHolder?, i: Int) {
        val documentMenu: DocumentMenu = objectList[i]
        if (holder == null) {
            return
        }
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = documentMenu.name
        if (i == 0) {
            holder.itemView.findViewById<ImageView>(R.id.iv_flag).visibility = View.GONE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_flag).visibility = View.VISIBLE
        }
        if (i == objectList.size - 1) {
            holder.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(ContextCompat.getColor(context, R.color.common_text_color_black_2))
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(ContextCompat.getColor(context, R.color.color_accent))
        }
    }

    /**
     * Holds no view references, so bindView looks up tv_name and iv_flag on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
