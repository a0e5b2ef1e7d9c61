/*
 * Fills each row of a list of VoLinkEntity items with the number of linked uuids and, when the
 * entity has a model, its name, size and a download-state icon. bindView sets the texts and the
 * icon first, then hands the model to changeReadState, which colours the row normally when the
 * model has read access and greys it with a disabled icon when it does not. With no model the
 * texts and icon are cleared and the normal colours are used. checkDownload redraws every row, so
 * isDownloaded is read again for each one.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R

class ModelAssociateEntityAdapter(context : Context) : BaseRecyclerViewAdapter<VoLinkEntity, ModelAssociateEntityAdapter.ViewHolder>(context){
    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
      val view = layoutInflater.inflate(R.layout.model_item_associate_entity,group,false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, i: Int) {
        val `object` = getObject(i)
        val model = `object`.model
        val uuids = `object`.uuids

        // A null holder throws before any view is touched, though getObject and the field reads
        // above have already run.
        if (holder == null) {
            throw NullPointerException()
        }
        // The count is the size of uuids, so three linked uuids show "3". Every view field is
        // forced with !!, so a layout that lacks one of the ids throws here or further down.
        holder.tvNum!!.text = uuids.size.toString()
        if (model != null) {
            // A blank name writes an empty string instead of leaving the text alone, because a
            // recycled row would otherwise keep the previous name.
            if (!YZTextUtils.isNull(model.name)) {
                holder.tvName!!.text = model.name
            } else {
                holder.tvName!!.text = ""
            }
            // modelSize must not be null here, or the !! throws.
            holder.tvSize!!.text = YZTextUtils.byteToString(model.modelSize!!)

            if (model.isDownloaded()) {
                holder.ivState!!.setImageResource(R.drawable.ic_model_common_arrows)
            } else {
                holder.ivState!!.setImageResource(R.drawable.base_ic_common_attach_download)
            }


            //显示黑色、灰色
            changeReadState(model, model.hasReadAuth, holder)
        } else {
            holder.tvName!!.text = ""
            holder.tvSize!!.text = ""
            holder.ivState!!.setImageDrawable(null)
            // This branch sets every text colour, just as changeReadState does, because a recycled
            // holder keeps whatever colours the last row left.
            holder.tvName!!.setTextColor(context.resources.getColor(R.color.common_text_color_black_3))
            holder.tvEntityKey!!.setTextColor(context.resources.getColor(R.color.common_text_color_gray_5))
            holder.tvNum!!.setTextColor(context.resources.getColor(R.color.color_accent))
            holder.tvSize!!.setTextColor(context.resources.getColor(R.color.common_text_color_gray_3))
        }
    }


    /**
     * With read access, the size text and icon are set again after the colours, the same as
     * bindView just did. Without it, only the colours and the disabled icon change, so the name
     * and size that bindView wrote stay in place, shown in gray.
     */
    private fun changeReadState(model: VoModel, hasReadAuth: Boolean, holder: ViewHolder) {
        if (hasReadAuth) {
            holder.tvName!!.setTextColor(context.resources.getColor(R.color.common_text_color_black_3))
            holder.tvEntityKey!!.setTextColor(context.resources.getColor(R.color.common_text_color_gray_5))
            holder.tvNum!!.setTextColor(context.resources.getColor(R.color.color_accent))
            holder.tvSize!!.setTextColor(context.resources.getColor(R.color.common_text_color_gray_3))
            holder.tvSize!!.text = YZTextUtils.byteToString(model.modelSize!!)
            if (model.isDownloaded()) {
                holder.ivState!!.setImageResource(R.drawable.ic_model_common_arrows)
            } else {
                holder.ivState!!.setImageResource(R.drawable.base_ic_common_attach_download)
            }
        } else {//灰色
            holder.tvName!!.setTextColor(context.resources.getColor(R.color.common_text_color_gray_4))
            holder.tvEntityKey!!.setTextColor(context.resources.getColor(R.color.common_text_color_gray_4))
            holder.tvNum!!.setTextColor(context.resources.getColor(R.color.common_text_color_gray_4))
            holder.tvSize!!.setTextColor(context.resources.getColor(R.color.common_text_color_gray_4))
            holder.ivState!!.setImageResource(R.drawable.base_ic_common_download_disable)
        }
    }


    fun checkDownload() {
        notifyDataSetChanged()
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val ivState = v.findViewById<View>(R.id.model_iv_model_download_icon) as ImageView?
        val tvName = v.findViewById<View>(R.id.model_tv_associate_model_name) as TextView?
        val tvNum = v.findViewById<View>(R.id.model_tv_entity_num) as TextView?
        val tvSize = v.findViewById<View>(R.id.model_tv_model_size) as TextView?
        val tvEntityKey = v.findViewById<View>(R.id.model_tv_entity_key) as TextView?
    }
}
