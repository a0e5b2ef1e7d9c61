/*
 * Read-only display version of ModelAssociateAdapter. It reuses the parent binding for type and
 * title, then gives the row a white, unpadded look and an arrow icon that reports a click instead
 * of deleting. For VoMultipleModelInfo items the title is rebuilt from entity or selection counts
 * using the detail formats. Items that are not VoMultipleModelInfo keep the title set by the
 * parent.
 */
package net.pelsator.lib.associate.ui.adapter

import android.content.Context
import android.view.View
import net.pelsator.lib.associate.R
import net.pelsator.module.baseService.entity.link.VoMultipleModelInfo
import net.pelsator.module.baseService.entity.type.ModelAssociateEnum

class ModelAssociateShowAdapter(context: Context) : ModelAssociateAdapter(context) {

    override fun bindView(holder: ModelAssociateAdapter.ViewHolder?, position: Int) {

        holder!!.itemModel.setBackgroundResource(R.color.common_white)
        holder.itemModel.setPadding(0,0,0,0)
        // Null entries return after the background and padding are set and before the parent
        // binding runs.
        val multipleModelInfo = objectList[position] ?: return
        super.bindView(holder, position)
        // This must come after super.bindView, which set the delete icon and handler that this
        // icon and listener replace.
        holder.itemModel.setRightIconResources(R.drawable.base_ic_common_arrows)
        holder.itemModel.setRightIconClickLisenter(View.OnClickListener {
            if (onZoomClick != null) onZoomClick!!.onItemClick(multipleModelInfo, position)
        })
        var title: String? = ""
        if (multipleModelInfo is VoMultipleModelInfo) {
            if (multipleModelInfo.type == ModelAssociateEnum.ENTITY.value) {

                val entityInfo = multipleModelInfo
                // The element count comes from the info's own uuids, with null counting as 0.
                val eleCount = if (entityInfo.uuids != null) entityInfo.uuids!!.size else 0
                val entitiesSize = entityInfo.entities!!.size
                // With one entity, its model name or the generic title is formatted with the
                // count. Zero entities leave the title empty. With more, the format gets the
                // entity count and the count, for example 3 entities and 10 uuids give format(3,
                // 10).
                if (entitiesSize == 1) {
                    title = getString(R.string.base_model_title)
                    if (multipleModelInfo.entities!!.get(0).model != null) {
                        title = multipleModelInfo.entities!!.get(0).model!!.name!!
                    }
                    title = String.format(context.getString(R.string.associate_item_title_format_detail_single), title!!, eleCount!!)
                } else if (entitiesSize == 0) {
                } else {
                    title = String.format(context.getString(R.string.associate_item_title_format_detail_multiple), entitiesSize, eleCount)
                }
            } else if (multipleModelInfo.type == ModelAssociateEnum.VIEWPORT.value) {
                title = multipleModelInfo.name!!
            } else if (multipleModelInfo.type == ModelAssociateEnum.SELECTION.value) {
                // With one selection, its name or a default label is used, and the count is the
                // uuid count of its first entity, or 0 if it has none. With several, only the
                // number of selections is shown.
                val size = multipleModelInfo.voSelection.size
                if (size == 1) {
                    var name: String? = "选择集"
                    if (multipleModelInfo.voSelection.get(0).name != null) name = multipleModelInfo.voSelection.get(0).name
                    val count = multipleModelInfo.voSelection.get(0).entities!!.firstOrNull()?.uuids?.size ?: 0
                    title = String.format(context.getString(R.string.associate_item_title_format_detail_single), name!!, count)
                } else if (size == 0) {

                } else {
                    title = String.format(context.getString(R.string.associate_item_title_format_selectionset_detail_multiple), size)
                }
            }
            // A type matching none of the three branches sets an empty title over the parent's
            // one.
            holder.itemModel.setTitle(title)

        }
    }
}
