/*
 * Shows a collapsible group for each VoEntityBussinessFunction: a title row plus a nested list of
 * its VoEntityBussiness items, rendered by EntityBussinessTreeChildAdapter. Every bind builds a
 * fresh child adapter, resets the group to collapsed and wires two listeners. A child click routes
 * through ARouter to a topic, task or form detail page chosen by the item's type. A title click
 * toggles the nested list and swaps the expand icon.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoEntityBussiness
import net.pelsator.module.baseService.function.FunctionEnum
import net.pelsator.module.model.R
import net.pelsator.module.model.data.entity.VoEntityBussinessFunction

class EntityBussinessTreeAdapter(context: Context) : BaseRecyclerViewAdapter<VoEntityBussinessFunction, EntityBussinessTreeAdapter.EntityBusinessTreeViewHolder>(context) {
    override fun createView(group: ViewGroup?, i: Int): EntityBussinessTreeAdapter.EntityBusinessTreeViewHolder {
        val view = layoutInflater.inflate(R.layout.model_item_entity_bussiness_group, group, false)
        return EntityBusinessTreeViewHolder(view)
    }

    override fun bindView(holder: EntityBussinessTreeAdapter.EntityBusinessTreeViewHolder?, i: Int) {
        val voEntityBussinessFunction = getObject(i)
        if (holder != null && voEntityBussinessFunction != null) {
            holder.itemView.findViewById<TextView>(R.id.model_tv_module_name).setText(voEntityBussinessFunction.typeName)

            // A new child adapter is made on every bind and replaces the nested list's adapter, so
            // a recycled row does not keep the previous group's items.
            val entityBussinessTreeChildAdapter = EntityBussinessTreeChildAdapter(context)


            // Collapsed state is forced on each bind because the holder may come from an expanded
            // row; expansion is not stored per position, so a group scrolled off screen and back
            // shows collapsed again.
            holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_bussiness).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.model_iv_entity_bussiness_expand_group).setImageResource(R.drawable.base_ic_list_open)
            holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_bussiness).adapter = entityBussinessTreeChildAdapter
            holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_bussiness).layoutManager = LinearLayoutManager(context)
            // The divider is added only when none exists; without this check each rebind of a
            // recycled holder would stack another decoration.
            if (holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_bussiness).itemDecorationCount == 0)
                holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_bussiness).addItemDecoration(YZRecyclerViewDivider.create())

            // A null or empty list becomes an empty ArrayList, so the child adapter is always
            // given a non-null list.
            if (!voEntityBussinessFunction.list.isNullOrEmpty())
                entityBussinessTreeChildAdapter.setObjectList(voEntityBussinessFunction.list)
            else
                entityBussinessTreeChildAdapter.setObjectList(ArrayList<VoEntityBussiness>())

            entityBussinessTreeChildAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoEntityBussiness> {
                override fun onItemClick(voEntityBussiness: VoEntityBussiness, position: Int) {
                    var type: String? = voEntityBussiness.type

                    // Type is compared with the FunctionEnum keys in turn; any other type,
                    // including null, leads to no navigation.
                    if (type == FunctionEnum.FUNCTION_TOPIC.key) {//话题
                        ARouter.getInstance().build("/topic/detail").withString("topicId", voEntityBussiness.resourceId).navigation()
                    } else if (type == FunctionEnum.FUNCTION_TASK.key) {//任务
                        ARouter.getInstance().build("/task/detail").withString("KEY_TASK_ID", voEntityBussiness.resourceId).navigation()
                    } else if (type == FunctionEnum.FUNCTION_FORM.key) {//表单
                        // Form navigation passes the item's resourceId together with the category
                        // of the parent group captured from this bind.
                        ARouter.getInstance().build("/form/detail").withString("KEK_SHEET_ID", voEntityBussiness.resourceId).withString("KEK_SHEET_CATEGORY", voEntityBussinessFunction.category).navigation()
                    }

                }
            })


            // The nested list's visibility is the toggle state: VISIBLE collapses to GONE with the
            // open icon, anything else expands with the close icon.
            holder.itemView.findViewById<LinearLayout>(R.id.model_ll_module_title).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_bussiness)
                    if (recyclerView.visibility == View.VISIBLE) {
                        recyclerView.visibility = View.GONE
                        holder.itemView.findViewById<ImageView>(R.id.model_iv_entity_bussiness_expand_group).setImageResource(R.drawable.base_ic_list_open)
                    } else {
                        recyclerView.visibility = View.VISIBLE
                        holder.itemView.findViewById<ImageView>(R.id.model_iv_entity_bussiness_expand_group).setImageResource(R.drawable.base_ic_list_close)
                    }
                }
            })
        }
    }

    class EntityBusinessTreeViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
