/*
 * Binds one row of the model-set list from the first model in the set at that position. It reuses
 * the ModelSetsAdapter holder and callbacks, and it changes only how a row is filled.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.model.R

class ModelSetChildAdapter(context:Context): ModelSetsAdapter(context) {
     override fun bindView(holder: ModelSetViewHolder, position: Int) {
        val modelSet = getObject(position)
        // A missing set returns early, so a recycled row keeps the text and listener it was last
        // bound with.
        if(modelSet == null ){
            return
        }

        // Only the first model is shown, and models must be non-null and non-empty or this line
        // throws.
        val model = modelSet.models!![0]

        // The version is given a "V." prefix, so a version of 3 is shown as "V.3".
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_version).text = "V."+model.version
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_version).visibility = View.VISIBLE
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_set_name).text = model.name
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_user_name).text = modelSet.createdByName
        // createdAt here and modelSize on the next line must be non-null, or the !! throws during
        // binding.
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_set_date).text = YZDateUtils.formatGMTWithMinute(model.createdAt!!)
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_size)!!.text = YZTextUtils.byteToString(model.modelSize!!)
        //如果已下载,显示下载标志
        if(model.isDownloaded()){
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_state).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_state).visibility = View.GONE
        }
        // Uses a safe call, so a tap does nothing until callbacks is set; it passes the set and
        // the position at bind time.
        holder.itemContentView!!.setOnClickListener { callbacks?.onItemtClick(modelSet,position) }

    }
}
