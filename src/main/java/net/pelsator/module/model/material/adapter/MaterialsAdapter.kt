/*
 * Shows material bills in a RecyclerView, one row per VoMaterialBill, with the creator's avatar
 * and name, the creation day, the bill name and an optional actual finish day. createView inflates
 * the row layout and bindView fills it from the item at the given position. The avatar and the
 * finish-date visibility are reset on each bind so recycled rows do not keep earlier values.
 */
package net.pelsator.module.model.material.adapter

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
import net.pelsator.module.model.R
import net.pelsator.module.model.material.entity.VoMaterialBill

class MaterialsAdapter(private var context: Context) :
        BaseRecyclerViewAdapter<VoMaterialBill, MaterialsAdapter.MaterialsViewholder>(context) {

    override fun createView(group: ViewGroup?, viewType: Int): MaterialsViewholder {
        val view = layoutInflater.inflate(R.layout.model_item_material_list, group, false)
        return MaterialsViewholder(view)
    }

    override fun bindView(viewholder: MaterialsViewholder?, position: Int) {
        val item = getObject(position)
        if (viewholder != null && item != null) {
            // An empty or null avatar url falls back to the bundled default avatar drawable;
            // otherwise YZImageLoader loads the url into the same ImageView.
            var avatarUrl = item.avatar
            if (TextUtils.isEmpty(avatarUrl)) {
                viewholder.itemView.findViewById<ImageView>(R.id.model_iv_avatar_material).setImageResource(R.drawable.ic_user_avatar)
            } else {
                YZImageLoader.loadAvatar(avatarUrl, viewholder.itemView.findViewById<ImageView>(R.id.model_iv_avatar_material))
            }
            viewholder.itemView.findViewById<TextView>(R.id.model_tv_user_name_material).text = item.userName
            viewholder.itemView.findViewById<TextView>(R.id.model_tv_date_material).text = YZDateUtils.formatGMTWithDay(item.createdAt)
            viewholder.itemView.findViewById<TextView>(R.id.model_tv_material_content).text = item.name
            if (!TextUtils.isEmpty(item.actualFinishDate)) {
                viewholder.itemView.findViewById<TextView>(R.id.model_tv_marterial_finish_date).visibility = View.VISIBLE
                // The label is the base_finish_time string with the formatted day appended
                // directly, with no separator added here.
                viewholder.itemView.findViewById<TextView>(R.id.model_tv_marterial_finish_date).text = getString(R.string.base_finish_time) + YZDateUtils.formatGMTWithDay(item.actualFinishDate)
            } else {
                viewholder.itemView.findViewById<TextView>(R.id.model_tv_marterial_finish_date).visibility = View.GONE
            }
        }
    }

    /**
     * Holds no cached views; bindView finds its child views through itemView on each bind.
     */
    class MaterialsViewholder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
