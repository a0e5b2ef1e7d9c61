/*
 * Binds each VoPassageStatus in the adapter's object list to a row inflated from
 * vehicle_passage_status_item. It copies the car name, car type, owner name and location into four
 * text views. PassageStatusFragment creates this adapter and sets its click handling.
 */
package net.pelsator.module.passage.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.passage.model.entity.VoPassageStatus
import net.pelsator.module.vehicle.R

class StatusAdapter(context: Context) : BaseRecyclerViewAdapter<VoPassageStatus, StatusAdapter.ViewHolder>(context) {

    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.vehicle_passage_status_item, group, false))
    }

    /**
     * A null holder throws at the !! assertion. Each bind looks up all four views by id because
     * the holder caches none of them.
     */
    override fun bindView(holder: ViewHolder?, i: Int) {
        val status = objectList[i]
        holder!!.itemView.findViewById<TextView>(R.id.vehicle_tv_status_car_name).text = status.carName
        holder.itemView.findViewById<TextView>(R.id.vehicle_tv_status_car_type).text = status.carType
        holder.itemView.findViewById<TextView>(R.id.vehicle_tv_status_car_onner_name).text = status.ownerName
        holder.itemView.findViewById<TextView>(R.id.vehicle_status_location).text = status.location
    }

    /**
     * Holds no fields; it only wraps the inflated row for RecyclerView.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
