package net.pelsator.module.vehicle.ui.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.vehicle.model.entity.VoCarInfo

/**
 * Abstract with a protected constructor, so it can only be subclassed.
 */
abstract class BaseVehicleAdapter protected constructor(context: Context): BaseRecyclerViewAdapter<VoCarInfo,BaseVehicleAdapter.ViewHolder>(context){
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
