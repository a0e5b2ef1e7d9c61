/*
 * Binds VoProgrammePlan items into list cards. Each card shows the creator's avatar, name and
 * creation time, plus a state hint, the plan name and a formatted programme count. A missing item
 * stops binding early, and a missing creator clears the creator fields so recycled rows show
 * nothing stale.
 */
package net.pelsator.module.programme.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseLoadRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.programme.R
import net.pelsator.module.programme.model.entity.ProgrammePlanStateEnum
import net.pelsator.module.programme.model.entity.VoProgrammePlan

class ProgrammePlanAdapter(context: Context) : BaseLoadRecyclerViewAdapter<VoProgrammePlan, ProgrammePlanAdapter.ProgrammePlanViewHodler>(context) {
    override fun createView(group: ViewGroup?, i: Int): ProgrammePlanViewHodler {
        val view: View = layoutInflater.inflate(R.layout.prog_item_programmes_plan, group, false)
        return ProgrammePlanViewHodler(view)
    }

    override fun doBindViewHolder(hodler: ProgrammePlanViewHodler?, i: Int) {
        // A null entry returns before any view is touched.
        val member: VoProgrammePlan = objectList[i] ?: return

        // The avatar, user name and date are filled from createdBy when present and cleared otherwise.
        if (member.createdBy != null) {
            // A null or empty avatar falls back to the bundled ic_user_avatar drawable, and only
            // real values go to YZImageLoader.
            if (YZTextUtils.isNull(member.createdBy?.avatar)) {
                hodler?.itemView?.findViewById<ImageView>(R.id.prog_iv_avatar)!!.setImageResource(R.drawable
                        .ic_user_avatar)
            } else {
                YZImageLoader.loadAvatar(member.createdBy?.avatar, hodler?.itemView?.findViewById<ImageView>(R.id.prog_iv_avatar)!!)
            }
            hodler?.itemView?.findViewById<TextView>(R.id.prog_tv_user_name)!!.text = member.createdBy?.name
            hodler.itemView.findViewById<TextView>(R.id.prog_tv_date).text = YZDateUtils.formatGMTWithMinute(member.createdAt)
        } else {
            // The fields are cleared explicitly because the ViewHolder may still hold a previous
            // plan's creator.
            hodler?.itemView?.findViewById<ImageView>(R.id.prog_iv_avatar)?.setImageDrawable(null)
            hodler?.itemView?.findViewById<TextView>(R.id.prog_tv_user_name)?.text = ""
            hodler?.itemView?.findViewById<TextView>(R.id.prog_tv_date)?.text = ""
        }
        // The state is used directly as an index into ProgrammePlanStateEnum.values() with no
        // bounds check, so it must lie between 0 and the constant count minus one.
        hodler?.itemView?.findViewById<TextView>(R.id.prog_tv_state_hint)!!.setText(ProgrammePlanStateEnum.values()[member
                .state]
                .value)

        hodler.itemView.findViewById<TextView>(R.id.prog_tv_programme_name).text = member.name
        // The count is substituted into the format pattern from the prog_programmes_plan_num
        // resource.
        hodler.itemView.findViewById<TextView>(R.id.prog_tv_programme_num).text = String.format(
                getString(R.string.prog_programmes_plan_num), member.programmesNumber)
    }

    inner class ProgrammePlanViewHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
