/*
 * Writes the count of returned media against the maximum into the holder's image-count label: for
 * example, three paths with maxImg 9 show "3/9".
 */
package net.pelsator.module.sheet.ui.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.module.baseService.media.MediaCallback
import net.pelsator.module.sheet.R

class ImageNumCallback(val holder: RecyclerView.ViewHolder,val maxImg: Int) : MediaCallback{
    override fun onResult(t: List<String>) {
        holder.itemView.findViewById<TextView>(R.id.sheet_tv_image_num).text = "${t.size}/${maxImg}"
    }
}
