/*
 * Reuses ProgrammeManageAdapter's binding for programmes shown inside a plan. It overrides the two
 * hooks so that the state text is never set and the label shows the plan icon.
 */
package net.pelsator.module.programme.ui.adapter

import android.content.Context
import android.widget.ImageView

import net.pelsator.module.programme.R

class ProgrammePlanDetailAdapter(context: Context):ProgrammeManageAdapter(context) {

    override fun setState(holder: ProgrammeManageViewHodler, state: Int) {
        // Plan items show no state
    }

    override fun setLabel(holder: ProgrammeManageViewHodler) {
        holder.itemView.findViewById<ImageView>(R.id.prog_iv_label).setImageResource(R.drawable.prog_ic_programme_plan)
    }

}
