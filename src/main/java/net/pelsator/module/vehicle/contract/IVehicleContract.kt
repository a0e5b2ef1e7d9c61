/*
 * Groups the view and presenter interfaces of the vehicle screens, where each presenter is bound
 * to its own view type through IBasePresenter.
 */
package net.pelsator.module.vehicle.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.vehicle.model.entity.VoCarInfo
import net.pelsator.module.vehicle.model.entity.VoCarRecord
import net.pelsator.module.vehicle.model.entity.VoCarInfoScreenData
import net.pelsator.module.vehicle.model.entity.VoCarRecordScreenData

interface IVehicleContract {
    interface ICarManagerView: IBaseView {
        /**
         * The two lists rendered here match the two filter types that getCarInfo and getCarRecord
         * take.
         */
        fun renderCarInfo(it: List<VoCarInfo>)
        fun renderCarRecord(it: List<VoCarRecord>)

    }

    interface IVehiclePrensenter: IBasePresenter<ICarManagerView> {
        /**
         * The filter is nullable, so callers may request a list without any screen data.
         */
        fun getCarInfo(data: VoCarInfoScreenData?)
        fun getCarRecord(data: VoCarRecordScreenData?)
    }

    /**
     * The detail views add no members to IBaseView, and their presenters take a single String
     * argument.
     */
    interface ICarInfoDetailView: IBaseView

    interface ICarInfoDetailPresenter: IBasePresenter<ICarInfoDetailView> {
        fun getCarInfoDetail(it: String)
    }

    interface ICarRecordDetailView: IBaseView

    interface ICarRecordDetailPresenter: IBasePresenter<ICarRecordDetailView> {
        fun getCarRecordDetail(it: String)
    }
}
