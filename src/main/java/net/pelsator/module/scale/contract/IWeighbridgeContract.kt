/*
 * Declares the view and presenter interfaces for the weighbridge screens as nested interfaces of
 * one holder class. Each screen pairs a view extending IBaseView with a presenter extending
 * IBasePresenter that is typed to that view. The delayed, finished and unfinished lists all reuse
 * ITopicsView and ITopicsPresenter, so their presenters push VoVehicel lists to the view through
 * its two render methods. The three select screens share ITopicSelectView in the same way, and
 * exception updates have their own pair that reports back a ResultEnum.
 */
package net.pelsator.module.scale.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.scale.model.entity.VoVehicel
import net.pelsator.module.scale.model.entity.VoWeighBridgeScreen
import net.pelsator.module.scale.model.entity.VoWeighbridgeScreenData

/**
 * <p>
 * Description: 地磅模块 Contract定义
 *
 */
class IWeighbridgeContract {
    interface IDelayedTopicsView : ITopicsView

    interface ITopicsDelayedPresenter : ITopicsPresenter<IDelayedTopicsView>

    interface IFinishTopicsView : ITopicsView

    interface ITopicsFinishedPresenter : ITopicsPresenter<IFinishTopicsView>

    interface IUnFinishTopicsView : ITopicsView

    interface ITopicsUnFinishedPresenter : ITopicsPresenter<IUnFinishTopicsView>
    interface ITopicDetailView : IBaseView
    interface ITopicDetailPresenter : IBasePresenter<ITopicDetailView>
    /**
     * Two separate render calls let normal vehicle records and exception records be shown
     * independently of each other.
     */
    interface ITopicsView : IBaseView {
        fun renderVehicleList(vehicle_Lists:List<VoVehicel>)
        fun renderExceptionList(exceptions: List<VoVehicel>)
    }

    /**
     * Generic in V so each list screen's presenter is bound to its own view subtype while sharing
     * the four members below; setVoWeighbridgeScreenData accepts null.
     */
    interface ITopicsPresenter<V : ITopicsView> : IBasePresenter<V> {
        fun setVoWeighbridgeScreen(voScreen: VoWeighBridgeScreen)
        fun setVoWeighbridgeScreenData(voscreenData: VoWeighbridgeScreenData?)
        fun getVehicleByFilter()
        fun getExceptionByFilter()
    }



    interface ITopicCreateView : IBaseView
    interface ITopicCreatePresenter : IBasePresenter<ITopicCreateView>


    interface ITopicResponseView : IBaseView
    interface ITopicResponsePresenter : IBasePresenter<ITopicResponseView>

    interface ITopicSelectGroupView : ITopicSelectView
    interface ITopicSelectGroupPresenter : ITopicSelectPresenter<ITopicSelectGroupView>

    interface ITopicSelectTypeView : ITopicSelectView
    interface ITopicSelectTypePresenter : ITopicSelectPresenter<ITopicSelectTypeView>

    interface ITopicSelectPriorityView : ITopicSelectView
    interface ITopicSelectPriorityPresenter : ITopicSelectPresenter<ITopicSelectPriorityView>

    interface ITopicSelectView : IBaseView
    interface ITopicSelectPresenter<V : ITopicSelectView> : IBasePresenter<V>

    interface ITopicScreenView : IBaseView
    interface ITopicScreenPresenter : IBasePresenter<ITopicScreenView>

    interface ITopicSettingView : IBaseView
    interface ITopicSettingPresenter : IBasePresenter<ITopicSettingView>

    interface ITopicsSearchPresenter : IBasePresenter<ITopicsSearchView> {
    }

    interface ITopicsSearchView : IBaseView {
    }

    /**
     * The exception is identified by both a record id and a car number, each passed as a string.
     */
    interface IExceptionPresenter<V : IExceptionView> : IBasePresenter<V>{
        fun putVehicleException(recordId: String, carNum: String)
    }

    interface IExceptionView : IBaseView{
        fun renderResult(result: ResultEnum)
    }
}
