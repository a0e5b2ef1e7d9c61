/*
 * Declares the presenter and view pairs for the violation screens. Each presenter extends
 * IBasePresenter typed with its matching view, and each view extends IBaseView. A presenter is
 * given an id or a keyword to start a request. Its view receives the results as lists of entity
 * objects through its render methods. The tower-detail and deal pairs add no members beyond their
 * base interfaces.
 */
package net.pelsator.module.violation.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.violation.model.entity.VoAlarm
import net.pelsator.module.violation.model.entity.VoAlarmDetail
import net.pelsator.module.violation.model.entity.VoViolate
import net.pelsator.module.violation.model.entity.VoViolateDetail

interface IViolateContract {
    //tower
    interface IViolatePrensenter : IBasePresenter<IViolateView>

    /**
     * Takes both alarm and violation lists, so one screen can render either kind of result.
     */
    interface IViolateView : IBaseView {
        fun renderAlarm(alarms: List<VoAlarm>)
        fun renderViolate(violates: List<VoViolate>)
    }

    interface ITowerDetailPresenter : IBasePresenter<ITowerDetailView>

    interface ITowerDetailView : IBaseView

    //alarm
    interface IAlarmDetailPresenter : IBasePresenter<IAlarmDetailView> {
        fun getAlarmDetail(id: String)
    }

    interface IAlarmDetailView : IBaseView {
        fun renderAlarmDetail(details: List<VoAlarmDetail>)
    }

    interface IViolateDetailPresenter : IBasePresenter<IViolateDetailView> {
        fun getViolateDetail(id: String)
    }

    interface IViolateDetailView : IBaseView {
        fun renderViolateDetail(details: List<VoViolateDetail>)
    }

    interface IDealPreseter : IBasePresenter<IDealView> {
        fun dealViolation(id: String)
    }

    interface IDealView : IBaseView

    /**
     * Each fetch has two overloads, one with a nullable keyword and one with none; results arrive
     * through ISearchView's renderAlarm or renderViolate.
     */
    interface ISearchPrensenter : IBasePresenter<ISearchView> {
        fun getAlarm(keyword: String?)
        fun getViolate(keyword: String?)
        fun getAlarm()
        fun getViolate()
    }

    interface ISearchView : IBaseView {
        fun renderAlarm(alarms: List<VoAlarm>)
        fun renderViolate(violates: List<VoViolate>)
    }
}
