/*
 * Shows a list of VoEntityCompare items, each row displaying the entity name and its id.
 * createView inflates one row layout, and bindView fills that row from the item at the given
 * position. The holder reuses CommonTreeAdapter.GroupHolder and adds nothing of its own.
 */
package net.pelsator.module.model.ui.adapter.version

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.ui.CommonTreeAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.data.entity.VoEntityCompare

/**
 * desc   : 模型版本对比
 */
public class ModelEntityBillInfoAdapter(context: Context) : BaseRecyclerViewAdapter<VoEntityCompare, ModelEntityBillInfoAdapter.ModeEntityBillCompareHolder>(context) {
    override fun createView(group: ViewGroup?, i: Int): ModeEntityBillCompareHolder {
        val view = layoutInflater.inflate(R.layout.model_item_entity_bill_info, group, false)
        return ModeEntityBillCompareHolder(view)
    }

    override fun bindView(holder: ModeEntityBillCompareHolder?, i: Int) {
        val entity = getObject(i)
        // When the holder or the item is null the row is left untouched, so a recycled row keeps
        // its earlier text.
        if (holder == null || entity == null) {
            return
        }
        // Both text views are looked up on every bind, not cached in the holder.
        holder.itemView.findViewById<TextView>(R.id.model_entity_bill_entity_name).text = entity.name
        // For example, an entityId of 42 is shown as "ID：42".
        holder.itemView.findViewById<TextView>(R.id.model_entity_bill_entity_id).text = "ID：${entity.entityId}"
    }

    class ModeEntityBillCompareHolder(itemView: View) : CommonTreeAdapter.GroupHolder(itemView) {

    }
}
