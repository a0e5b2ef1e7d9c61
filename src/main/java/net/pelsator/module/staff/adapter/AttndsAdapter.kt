/*
 * Binds VoAttnd entries to attendance rows showing name, card, craft, unit and the actual and
 * planned counts. Only the actual count changes its background, by comparing it with the plan.
 * Views are found with findViewById on each bind.
 */
package net.pelsator.module.staff.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.staff.R
import net.pelsator.module.staff.model.entity.VoAttnd

class AttndsAdapter(context: Context?) :BaseRecyclerViewAdapter<VoAttnd, AttndsAdapter.ViewHolder>(context)   {
    override fun createView(group: ViewGroup?, position: Int): ViewHolder {
        return AttndsAdapter.ViewHolder(layoutInflater.inflate(R.layout.staff_item_attnds,group,false))

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun bindView(holder: AttndsAdapter.ViewHolder?, position: Int) {
           val item=getObject(position)
            /**
             * Rows with no record or no holder are skipped.
             */
            if(item == null || holder == null)return
        holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_name).text=item.name
        holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_code).text=item.card
        holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_type).text=item.craftName
        holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_unit).text=item.unitName
        holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_actual_attnd).text=item.actualCount.toString()
        holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_plan_attnd).text=item.planCount.toString()
        /**
         * The planned count always gets the normal background, whatever the comparison result.
         */
        holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_plan_attnd).setBackgroundResource(R.drawable.staff_state_bg_normal)
        /**
         * An actual count above plan gets the "more" background, below plan "abnormal", and equal
         * "normal". For example, 5 against a plan of 4 gives "more" and 3 against 4 gives
         * "abnormal". Each branch sets a background, so a recycled row never keeps the previous
         * row's colour.
         */
        if(item.actualCount > item.planCount)
        {
            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_actual_attnd).setBackgroundResource(R.drawable.staff_state_bg_more)
        }else if(item.actualCount<item.planCount)
        {
            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_actual_attnd).setBackgroundResource(R.drawable.staff_state_bg_abnormal)
        }else
        {
            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_actual_attnd).setBackgroundResource(R.drawable.staff_state_bg_normal)
        }
    }
}
