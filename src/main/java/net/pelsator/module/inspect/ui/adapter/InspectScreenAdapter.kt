/*
 * Shows a list of VoInspectScreen filter options, one text row each, and highlights the selected
 * ones in the accent color while the rest stay gray. createView inflates each row. bindView takes
 * the label from getScreenName and the color from isSelected. select rewrites isSelected across
 * the whole objectList and then redraws every row, so the highlight always follows the last call
 * to select.
 */
package net.pelsator.module.inspect.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.inspect_item_inspect_screen.view.*

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.model.entity.InspectScreenEnum
import net.pelsator.module.inspect.model.entity.VoInspectScreen

class InspectScreenAdapter(context: Context) : BaseRecyclerViewAdapter<VoInspectScreen, InspectScreenAdapter.ViewHolder>(
        context) {

    override fun createView(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.inspect_item_inspect_screen, parent, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        // When getObject gives null for this position, binding is skipped entirely and the row is
        // left as it is.
        val voModelType = getObject(position) ?: return

        holder?.itemView?.inspect_tv_screen_name?.setText(getScreenName(voModelType))

        if (voModelType.isSelected) {
            holder?.itemView?.inspect_tv_screen_name?.setTextColor(getColor(R.color.color_accent))
        } else {
            holder?.itemView?.inspect_tv_screen_name?.setTextColor(getColor(R.color.common_text_color_gray_1))
        }
    }

    /**
     * Maps the option's type to a string resource. A null type, or any type not listed in the
     * when, falls back to the same label as ALL.
     */
    private @StringRes fun getScreenName(voModelType: VoInspectScreen): Int {
        voModelType.type?.let {
            when (it) {
                InspectScreenEnum.NOTDELAY -> return R.string.base_not_delay
                InspectScreenEnum.DELAYSHORT -> return R.string.inspect_text_inspect_screen_delay_short
                InspectScreenEnum.DELAYMIDDLE -> return R.string.inspect_text_inspect_screen_delay_middle
                InspectScreenEnum.DELAYLONG -> return R.string.inspect_text_inspect_screen_delay_long
                InspectScreenEnum.ALL -> return R.string.base_all
                else -> {}
            }
        }
        return R.string.base_all
    }

    fun select(voModelType: VoInspectScreen) {
        // Selection is decided by equality. Every item equal to voModelType becomes selected and
        // every other item is cleared. Passing an object that is not in the list therefore clears
        // all highlights.
        objectList.forEach { it.isSelected = ( it == voModelType ) }
        // A full refresh is needed because any row's color may have changed, not only the newly
        // selected one.
        notifyDataSetChanged()

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
