/*
 * Serves the car manager view through the view reference held by BasePresenter. Each request for
 * car info or car records builds a new mutable list of the matching entity type and hands it
 * straight to the view's render call for that type. The screen-data arguments may be null.
 */
package net.pelsator.module.vehicle.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.vehicle.contract.IVehicleContract
import net.pelsator.module.vehicle.model.entity.VoCarInfo
import net.pelsator.module.vehicle.model.entity.VoCarInfoScreenData
import net.pelsator.module.vehicle.model.entity.VoCarRecord
import net.pelsator.module.vehicle.model.entity.VoCarRecordScreenData

/**
 * The type Vehicle presenter.
 */
class VehiclePresenter : BasePresenter<IVehicleContract.ICarManagerView>(), IVehicleContract.IVehiclePrensenter {


    override fun getCarInfo(data: VoCarInfoScreenData?) {
        val list = mutableListOf<VoCarInfo>()
        view.renderCarInfo(list)
    }

    override fun getCarRecord(data: VoCarRecordScreenData?) {
        val list = mutableListOf<VoCarRecord>()
        view.renderCarRecord(list)
    }
}
