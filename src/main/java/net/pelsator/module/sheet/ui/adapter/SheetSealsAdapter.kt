/*
 * Shows a list of seals, each as an image loaded by its file id plus its name. Views are looked up
 * on each bind instead of being cached in the holder.
 */
package net.pelsator.module.sheet.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.user.VoSeal
import net.pelsator.module.sheet.R

class SheetSealsAdapter(context: Context) : BaseRecyclerViewAdapter<VoSeal, RecyclerView.ViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.sheet_item_seal, parent, false)
        return SheetFealsViewHolder(view)
    }

    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        // The item is read before the holder check, so an out-of-range position throws even when
        // the holder is null.
        val sealData = objectList[position]
        if (holder==null)
            return
        var id = sealData.fileId
        // The image is fetched by the seal's file id, not by a URL.
        YZImageLoader.load(id,holder.itemView.findViewById<ImageView>(R.id.sheet_imageview))
        val txt = holder.itemView.findViewById<TextView>(R.id.sheet_tv_seal_name)
        txt.text = sealData.name
    }

    /**
     * This holder is empty; bindView finds the image and name views itself.
     */
    inner class SheetFealsViewHolder constructor(itemView: View)
        : RecyclerView.ViewHolder(itemView) {
    }

}
