package net.pelsator.module.vehicle.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.vehicle.model.entity.VoCarInfo

/**
 * Abstract with protected constructors, so it can only be subclassed.
 */
abstract class BaseVehicleAdapter protected constructor(): BaseRecyclerViewAdapter<VoCarInfo,BaseVehicleAdapter.ViewHolder>(null){
    inner class ViewHolder protected constructor(): RecyclerView.ViewHolder(null)
}
