/*
 * Pairs a screen that draws car and weight statistics with a presenter that loads them. Each load
 * call takes an optional time-range filter, and both list renderers receive the same
 * VoWeightAndVehicle element type.
 */
package net.pelsator.module.carstatistic.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.carstatistic.model.entity.VoScaleStatistic
import net.pelsator.module.carstatistic.model.entity.VoScaleStatisticScreen
import net.pelsator.module.carstatistic.model.entity.VoWeightAndVehicle

interface ICarManagerContract {

    interface ICarManagerView : IBaseView {
        fun renderWeight(list: List<VoWeightAndVehicle>)
        fun renderCar(list: List<VoWeightAndVehicle>)
        fun renderData(data: VoScaleStatistic)
    }

    /**
     * Bound to ICarManagerView through IBasePresenter's type parameter.
     */
    interface ICarManagerPrensenter : IBasePresenter<ICarManagerView> {
        fun getCarStatistic(screen: VoScaleStatisticScreen?)
        fun getWeightStatistic(screen: VoScaleStatisticScreen?)
        fun getDataStatistic(screen: VoScaleStatisticScreen?)
    }
}
