/*
 * Supplies the presenter for the car-record detail view: it binds that view type to BasePresenter
 * and takes a lookup keyed by an id string.
 */
package net.pelsator.module.vehicle.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.vehicle.contract.IVehicleContract

/**
 * The type Car record detail presenter.
 */
class CarRecordDetailPresenter : BasePresenter<IVehicleContract.ICarRecordDetailView>(), IVehicleContract.ICarRecordDetailPresenter {

    override fun getCarRecordDetail(id: String) {

    }
}
