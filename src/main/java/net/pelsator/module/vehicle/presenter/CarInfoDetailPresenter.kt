/*
 * Supplies the presenter for the car-info detail view: it binds that view type to BasePresenter
 * and takes a lookup keyed by an id string.
 */
package net.pelsator.module.vehicle.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.vehicle.contract.IVehicleContract

/**
 * The type Car info detail presenter.
 */
class CarInfoDetailPresenter : BasePresenter<IVehicleContract.ICarInfoDetailView>(), IVehicleContract.ICarInfoDetailPresenter {

    override fun getCarInfoDetail(id: String) {

    }
}
