/*
 * Loads car-statistics data through CarStatisticManager and passes each result to the matching
 * view render method. Every method shows progress before subscribing and hides it in both the
 * success and the error callback, so the indicator clears however the call ends. The two chart
 * methods differ only in the type string given to the manager and the render method they call.
 */
package net.pelsator.module.carstatistic.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.carstatistic.contract.ICarManagerContract
import net.pelsator.module.carstatistic.model.entity.VoScaleStatistic
import net.pelsator.module.carstatistic.model.entity.VoScaleStatisticScreen
import net.pelsator.module.carstatistic.model.entity.VoWeightAndVehicle
import net.pelsator.module.scale.model.manager.CarStatisticManager

import rx.functions.Action1

class CarManagerPresenter: BasePresenter<ICarManagerContract.ICarManagerView>(), ICarManagerContract.ICarManagerPrensenter {
    private var manager = CarStatisticManager()

    /**
     * screen is passed to the manager as is, null included.
     */
    override fun getCarStatistic(screen: VoScaleStatisticScreen?) {
        view.showProgress()
        subscribe(manager.getCarDataByType("vehicle",screen), Action1<List<VoWeightAndVehicle>> {
            list ->
            view.hideProgress()
            view.renderCar(list)

        }, Action1<Throwable> {
            // Errors are only printed. The view gets hideProgress but no render or error call.
            it.printStackTrace()
            view.hideProgress()
        })

    }

    override fun getWeightStatistic(screen: VoScaleStatisticScreen?) {
        view.showProgress()
        subscribe(manager.getCarDataByType("weight",screen), Action1<List<VoWeightAndVehicle>> {
            list ->
            view.hideProgress()
            view.renderWeight(list)

        }, Action1<Throwable> {
            it.printStackTrace()
            view.hideProgress()
        })
    }

    override fun getDataStatistic(screen: VoScaleStatisticScreen?) {
        view.showProgress()
        subscribe(manager.getCarManager(screen), Action1<VoScaleStatistic> {
            scale ->
            view.hideProgress()
            view.renderData(scale)
        }, Action1<Throwable> {
            it.printStackTrace()
            view.hideProgress()
        })
    }

}
