/*
 * Populates a list of filter options for contact sheets, with one row per VoContactSheetScreen
 * showing the label for its type. Each row's label is tinted with the accent colour when its
 * isSelected flag is set and grey otherwise. Calling select rewrites those flags across the whole
 * list and then rebinds every row, so the highlight follows the most recent choice.
 */
package net.pelsator.module.contactsheet.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.contactsheet.R
import net.pelsator.module.contactsheet.model.entity.VoContactSheetScreen
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetScreenTypeEnum

class ContactSheetScreenAdapter(context: Context) : BaseRecyclerViewAdapter<VoContactSheetScreen, ContactSheetScreenAdapter.ViewHolder>(context) {
    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.contactsheet_item_screen, group, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    /**
     * Throws if the holder or the item's type is null. The colour is set on every bind because
     * recycled views keep whatever colour they had before.
     */
    override fun bindView(holder: ViewHolder?, position: Int) {

        val screen = objectList[position]
        holder!!.itemView.findViewById<AppCompatTextView>(R.id.contactsheet_tv_type_name).setText(getName(screen.type!!))
        if (screen.isSelected) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.contactsheet_tv_type_name).setTextColor(getColor(R.color.color_accent))
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.contactsheet_tv_type_name).setTextColor(getColor(R.color.common_text_color_gray_1))
        }
    }

    /**
     * Maps the type to a string resource id that setText accepts. ALL and any value not listed
     * both show the "all" label.
     */
    private fun getName(csste: ContactSheetScreenTypeEnum): Int {
        return when (csste) {
            ContactSheetScreenTypeEnum.REPLIED -> R.string.contactsheet_type_replied
            ContactSheetScreenTypeEnum.NOT_REPLY -> R.string.contactsheet_type_not_reply
            ContactSheetScreenTypeEnum.NO_REPLY -> R.string.contactsheet_type_no_reply
            ContactSheetScreenTypeEnum.NOT_NEED_REPLY -> R.string.contactsheet_type_not_need_reply
            ContactSheetScreenTypeEnum.FLOWED -> R.string.contactsheet_type_flow
            ContactSheetScreenTypeEnum.CC -> R.string.base_cc_people
            ContactSheetScreenTypeEnum.ALL -> R.string.contactsheet_type_all
            else -> R.string.contactsheet_type_all
        }
    }

    /**
     * Compares entries with ==, so every entry equal to the argument is selected and all others
     * are cleared. notifyDataSetChanged rebinds all rows so the earlier highlight is removed.
     */
    fun select(voModelType: VoContactSheetScreen) {
        for (screen in objectList) {
            screen.isSelected = screen == voModelType
        }
        notifyDataSetChanged()
    }
}
