/*
 * Shows process templates as a single-choice list of radio buttons and remembers the chosen row by
 * its index in selectItem. Binding checks only the row at that index. A click stores the clicked
 * position and redraws all rows, which clears the previous choice. getSelected() returns the
 * template at the stored index.
 */
package net.pelsator.module.model.material.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate

class MaterialProcessTemplateAdapter(context: Context) :
        BaseRecyclerViewAdapter<VoProcessTemplate, MaterialProcessTemplateAdapter.MaterialsViewholder>(context) {

    /**
     * Starts at 0, so the first template counts as chosen until another is set.
     */
    private var selectItem = 0

    fun setSelectItem(selectItem: Int) {
        this.selectItem = selectItem
    }

    override fun createView(group: ViewGroup?, i: Int): MaterialsViewholder {
        var v = layoutInflater.inflate(R.layout.model_item_process_template, group, false)
        return MaterialsViewholder(v)
    }

    override fun bindView(viewholder: MaterialsViewholder?, position: Int) {
        val `object` = getObject(position)
        if (viewholder != null && `object` != null) {
            if (position == selectItem) {
                viewholder.itemView.findViewById<RadioButton>(R.id.model_rb_screen).isChecked = true
            } else {
                viewholder.itemView.findViewById<RadioButton>(R.id.model_rb_screen).isChecked = false
            }
            viewholder.itemView.findViewById<RadioButton>(R.id.model_rb_screen).setText(`object`.name)

            // The position is captured at bind time, and redrawing all rows afterwards rebinds
            // each listener with current positions.
            viewholder.itemView.findViewById<RadioButton>(R.id.model_rb_screen).setOnClickListener {
                setSelectItem(position)
                notifyDataSetChanged()
            }
        }
    }

    fun getSelected(): VoProcessTemplate {
        return objectList.get(selectItem)
    }

    /**
     * If the template is not in the list, indexOf gives -1, which matches no row, so no button is
     * checked.
     */
    fun setSelected(voProcessTemplate: VoProcessTemplate) {
        selectItem = objectList.indexOf(voProcessTemplate)
        notifyDataSetChanged()

    }

    /**
     * Moves the choice back to the first template.
     */
    fun reset(){
        selectItem=0
        notifyDataSetChanged()
    }

    class MaterialsViewholder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView) {

        }
    }
}
