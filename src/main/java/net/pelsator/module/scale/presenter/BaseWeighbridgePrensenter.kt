/*
 * Provides the shared loading of weighbridge vehicle records and exception lists for a view.
 * Screen settings are stored through the two setters and then read by both load methods, so the
 * setters must run first. Each subclass supplies the DailyEnum whose ordinal is written into the
 * screen before each request.
 */
package net.pelsator.module.scale.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.scale.contract.IWeighbridgeContract
import net.pelsator.module.scale.model.entity.DailyEnum
import net.pelsator.module.scale.model.entity.VoWeighBridgeScreen
import net.pelsator.module.scale.model.entity.VoWeighbridgeScreenData
import net.pelsator.module.scale.model.manager.ScaleManager

abstract class BaseWeighbridgePrensenter<V : IWeighbridgeContract.ITopicsView> : BasePresenter<V>(), IWeighbridgeContract.ITopicsPresenter<V> {


    /**
     * Both fields are null until their setters run, and the load methods dereference them with !!.
     */
    private var voScreen: VoWeighBridgeScreen? = null
    private var voscreenData : VoWeighbridgeScreenData? = null

    private val manager: ScaleManager

    init {
        manager = ScaleManager()
    }

    override fun setVoWeighbridgeScreen(voScreen: VoWeighBridgeScreen) {
        this.voScreen = voScreen
    }
    override fun setVoWeighbridgeScreenData(voscreenData: VoWeighbridgeScreenData?) {
        this.voscreenData = voscreenData
    }

    override fun getVehicleByFilter() {
        view.showProgress()
        // The daily value is recomputed on each call, so the subclass's DailyEnum decides the
        // query scope.
        voScreen?.daily = getWeighbridgeDaliyType().ordinal
        subscribe(manager.getvehicleRecords(voScreen!!,voscreenData!!,""),{
            view.hideProgress()
            view.renderVehicleList(it)
        },
                {
                    view.hideProgress()
                    it.printStackTrace()
                })

    }

    override fun getExceptionByFilter() {
        view.showProgress()
        voScreen?.daily = getWeighbridgeDaliyType().ordinal
        subscribe(manager.getVehiclException(voScreen!!,voscreenData!!),{
            view.hideProgress()
            view.renderExceptionList(it)
        }, {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    abstract fun getWeighbridgeDaliyType(): DailyEnum
}
