/*
 * Runs a two-level tree list on CommonTreeAdapter, with VoModelTag groups and VoModel children;
 * getObject supplies the object at each position. Group rows show a name and an expand or collapse
 * icon from item.expand. When selectMode is on, they also show a check icon that toggles the whole
 * group and then calls excuteSelectChange. Child rows show a name and a radio icon. Clicking a
 * child leaves only that model selected. All state lives in the entities' flags, so each click
 * redraws every row with notifyDataSetChanged.
 */
package net.pelsator.module.model.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.ui.CommonTreeAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.data.entity.VoModelTag

class ModelsSelectAdapter protected constructor() : CommonTreeAdapter<ModelsSelectAdapter.ModelSelectGroupHolder, ModelsSelectAdapter.ModelSelectChildHolder>(null) {


    override fun createGroupView(group: ViewGroup?): ModelSelectGroupHolder {
        val itemView=layoutInflater.inflate(R.layout.model_item_model_tag,group,false)
        return ModelSelectGroupHolder(itemView)
    }

    override fun bindGroupView(holder: ModelSelectGroupHolder?, groupPosition: Int) {
        val item=getObject(groupPosition) as VoModelTag
        if (holder==null){
            return
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_tag_name).text =item.name
        holder.itemView.tag = item
        // The check icon carries the group as its tag, so its click listener reads the group from
        // the clicked view rather than from this bind.
        holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_tag_select).tag = item
        if (item.expand) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_tag_expand).setImageResource(R.drawable.base_ic_list_close)
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_tag_expand).setImageResource(R.drawable.base_ic_list_open)
        }
        if(selectMode){
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_tag_select).visibility=View.VISIBLE
        }else{
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_tag_select).visibility=View.GONE
        }
        // The check icon reflects the group as a whole: selected only when isAllChose() holds.
        if(item.isAllChose()){
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_tag_select).setImageResource(R.drawable.ic_common_selected)
        }else{
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_tag_select).setImageResource(R.drawable.ic_common_unselect)
        }
        // Tapping the check icon inverts the group. If it is all chosen, setAllChose(false) clears
        // it; otherwise setAllChose(true) chooses it. A view without a tag ends the handler early.
        holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_tag_select).setOnClickListener {
            val tag=it.tag?:return@setOnClickListener
            val model=tag as VoModelTag
           if (model.isAllChose()){
               model.setAllChose(false)
           }else{
               model.setAllChose(true)
           }
            // The redraw runs first, so rows show the new flags before excuteSelectChange runs.
            notifyDataSetChanged()
            excuteSelectChange()
        }
    }

    override fun createChildView(parent: ViewGroup): ModelSelectChildHolder {
        val itemView=layoutInflater.inflate(R.layout.model_item_model_list_select_associate,parent,false)
        return ModelSelectChildHolder(itemView)
    }

    override fun bindChildView(holder: ModelSelectChildHolder?, childPosition: Int) {
        if (holder==null){
            return
        }
        // The radio icon is hidden first and then set for each item: VISIBLE with the radio image
        // when selected, INVISIBLE otherwise, which keeps its space.
        holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_select_asscoiate).visibility=View.GONE
        val item=getObject(childPosition) as VoModel
        holder.itemView.tag=item
        holder.itemView.findViewById<TextView>(R.id.model_tv_select_name).text=item.name
        if(item.isSelected){
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_select_asscoiate).setImageResource(R.drawable.ic_common_radio)
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_select_asscoiate).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_select_asscoiate).visibility = View.INVISIBLE
        }
        // Each child bind replaces the adapter's single item click listener with an identical new
        // object. The listener acts on the whole adapter, not on this row.
        this.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<Any> {
            override fun onItemClick(o: Any?, position: Int) {
                // Single choice: every VoModel in objectList is cleared first, and the type check
                // skips group entries.
                objectList.forEach {
                    if (it is VoModel){
                        it.isSelected=false
                    }
                }
                if(o is VoModel){
                    // Because the loop above cleared it, a clicked model held in objectList always
                    // ends up selected here.
                    o.isSelected=!o.isSelected
                }
                notifyDataSetChanged()
            }
        })
    }

    class ModelSelectGroupHolder(itemView:View):CommonTreeAdapter.GroupHolder(itemView)
    class ModelSelectChildHolder(itemView:View):CommonTreeAdapter.ChildHolder(itemView)
}
