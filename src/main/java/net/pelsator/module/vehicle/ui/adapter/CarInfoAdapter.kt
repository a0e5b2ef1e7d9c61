package net.pelsator.module.vehicle.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.vehicle.R
import net.pelsator.module.vehicle.model.entity.VoCarInfo

class CarInfoAdapter(context: Context) : BaseRecyclerViewAdapter<VoCarInfo,CarInfoAdapter.ViewHolder>(context){

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.vehicle_car_info_item,group,false)
        return ViewHolder(view)
    }

    /**
     * The holder is asserted non-null, and i must be a valid index into objectList. Fields first, second,
     * third and fourth fill the name, type, owner and location views in that order.
     */
    override fun bindView(carInfoAdapterViewHolder: ViewHolder?, i: Int) {
        var voCarInfo = objectList[i]
        carInfoAdapterViewHolder!!.itemView.findViewById<TextView>(R.id.vehicle_tv_info_car_name).text = voCarInfo.first

        carInfoAdapterViewHolder.itemView.findViewById<TextView>(R.id.vehicle_tv_info_car_type).text = voCarInfo.second


        carInfoAdapterViewHolder.itemView.findViewById<TextView>(R.id.vehicle_tv_info_car_onner_name).text = voCarInfo.third

        carInfoAdapterViewHolder.itemView.findViewById<TextView>(R.id.vehicle_car_location).text = voCarInfo.fourth
    }


}
