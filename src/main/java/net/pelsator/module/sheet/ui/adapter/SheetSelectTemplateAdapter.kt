/*
 * Shows template tree nodes as rows with an icon and a name. Folders come first, then custom
 * templates, then all others. The row layout comes from the baseService module's resources, while
 * the view ids and drawables are referenced through the sheet module's R. The holder finds its
 * icon and text views once, and bindView only sets them.
 */
package net.pelsator.module.sheet.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.R
import net.pelsator.module.baseService.entity.sheet.SheetsCategoryEnum
import net.pelsator.module.baseService.entity.sheet.SheetsGroupEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateNode

class SheetSelectTemplateAdapter constructor(context: Context) : BaseRecyclerViewAdapter<VoSheetTemplateNode, SheetSelectTemplateAdapter.SheetsTemplateViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): SheetsTemplateViewHolder {
        val view = layoutInflater.inflate(R.layout.base_item_dir, parent, false)
        return SheetsTemplateViewHolder(view)
    }

    override fun bindView(holder: SheetsTemplateViewHolder?, position: Int) {
        // If getObject returns null, nothing is set, so a recycled row keeps whatever it showed
        // before.
        val template = getObject(position)
        if(template!=null) {
            holder?.let {
                // The checks run in order: a group node gets the folder icon even if its type is
                // custom. The custom check compares against the enum's value string.
                if (template.templateType == SheetsGroupEnum.GROUP)
                    // The `!!` throws if the layout has no view with this icon id.
                    holder?.icon!!.setImageResource(net.pelsator.module.sheet.R.drawable.base_ic_type_folder)
                else if (template.type.equals(SheetsCategoryEnum.CUSTOM.value))
                    holder?.icon!!.setImageResource(net.pelsator.module.sheet.R.drawable.base_ic_template_sheet)
                else
                    holder?.icon!!.setImageResource(net.pelsator.module.sheet.R.drawable.sheet_ic_common_sheet)
                // An empty or null name is set to "" so a recycled row does not keep an old name.
                if (TextUtils.isEmpty(template.name))
                    holder?.text!!.text = ""
                else
                    holder?.text!!.text = template.name
            }
        }
    }

    inner class SheetsTemplateViewHolder constructor(itemView: View)  : RecyclerView.ViewHolder(itemView) {
        /**
         * These are nullable because findViewById can find nothing, and bindView then fails on
         * `!!`.
         */
        val icon: ImageView?
        val text: TextView?

        init {
            this.icon = itemView.findViewById<ImageView>(net.pelsator.module.sheet.R.id.base_iv_viewport_icon)
            this.text = itemView.findViewById<TextView>(net.pelsator.module.sheet.R.id.base_tv_dir_name)
        }
    }

}
