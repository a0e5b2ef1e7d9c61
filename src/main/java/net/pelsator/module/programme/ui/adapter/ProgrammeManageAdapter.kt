/*
 * Binds VoProgramme items into list cards showing a label icon, state text, director, name, type
 * and category. Each bind calls the protected open hooks setLabel and setState, so subclasses can
 * change the icon or the state display while reusing the rest of the binding.
 */
package net.pelsator.module.programme.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseLoadRecyclerViewAdapter
import net.pelsator.module.programme.R
import net.pelsator.module.programme.model.entity.ProgrammeManageStateEnum
import net.pelsator.module.programme.model.entity.VoProgramme

open class ProgrammeManageAdapter(context: Context) : BaseLoadRecyclerViewAdapter
<VoProgramme, ProgrammeManageAdapter.ProgrammeManageViewHodler>(context) {
    override fun createView(group: ViewGroup?, i: Int): ProgrammeManageViewHodler {
        val view: View = layoutInflater.inflate(R.layout.prog_item_programmes_manage, group, false)
        return ProgrammeManageViewHodler(view)
    }

    // When getObject returns null or the holder is null, nothing in the row is updated.
    override fun doBindViewHolder(hodler: ProgrammeManageViewHodler?, i: Int) {
        val programme = getObject(i)
        programme?.let {
            hodler?.let {
                setLabel(it)
                setState(it, programme.state )
                // A missing director shows the shared base_none string instead of leaving the
                // field blank.
                if (programme.director != null) {
                    hodler.itemView.findViewById<TextView>(R.id.prog_director).text = programme.director?.name
                } else {
                    hodler.itemView.findViewById<TextView>(R.id.prog_director).setText(R.string.base_none)
                }
                hodler.itemView.findViewById<TextView>(R.id.prog_tv_programme_name).text = programme.name
                hodler.itemView.findViewById<TextView>(R.id.prog_tv_type).text = programme.type
                hodler.itemView.findViewById<TextView>(R.id.prog_tv_category).text = programme.category
            }
        }
    }

    protected open fun setState(holder: ProgrammeManageViewHodler, state: Int) {
        // The state is used as an index into ProgrammeManageStateEnum.values(). Only indexes below
        // the constant count are looked up, and a larger value leaves the state text as it was.
        if (state < ProgrammeManageStateEnum.values().size) {
            holder.itemView.findViewById<TextView>(R.id.prog_programme_state).setText(ProgrammeManageStateEnum.values()
                    [state].value)
        }
    }

    protected open fun setLabel(holder: ProgrammeManageViewHodler) {
        holder.itemView.findViewById<ImageView>(R.id.prog_iv_label).setImageResource(R.drawable.prog_ic_programme_management)
    }

    inner class ProgrammeManageViewHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
