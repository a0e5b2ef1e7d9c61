/*
 * Shows a list of VoCarRecord items in a RecyclerView, one vehicle_car_record_item row per record.
 * createView inflates a row without attaching it to the parent, and bindView copies four fields of
 * the record at position i into that row's text views.
 */
package net.pelsator.module.vehicle.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.vehicle.R
import net.pelsator.module.vehicle.model.entity.VoCarRecord

class CarRecordAdapter(context: Context) : BaseRecyclerViewAdapter<VoCarRecord,CarRecordAdapter.ViewHolder>(context){

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.vehicle_car_record_item,group,false)
        return ViewHolder(view)
    }

    /**
     * The holder is asserted non-null and i must index objectList; first, second, third and fourth
     * fill the name, type, owner and location views in that order.
     */
    override fun bindView(carInfoAdapterViewHolder: ViewHolder?, i: Int) {
        var voCarRecord = objectList[i]
        carInfoAdapterViewHolder!!.itemView.findViewById<TextView>(R.id.vehicle_tv_record_car_name).text = voCarRecord.first

        carInfoAdapterViewHolder.itemView.findViewById<TextView>(R.id.vehicle_tv_record_car_type).text = voCarRecord.second


        carInfoAdapterViewHolder.itemView.findViewById<TextView>(R.id.vehicle_tv_record_car_onner_name).text = voCarRecord.third

        carInfoAdapterViewHolder.itemView.findViewById<TextView>(R.id.vehicle_car_location).text = voCarRecord.fourth
    }


}
