/*
 * Presents programme plans and their to-do count to a programme-plan view. Each request goes
 * through BasePresenter.subscribe with a success and an error Action1, so results and failures
 * come back as calls on the view.
 */
package net.pelsator.module.programme.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.programme.contract.IProgrammeContract
import net.pelsator.module.programme.model.entity.VoProgrammePlan
import net.pelsator.module.programme.model.manager.ProgrammeManager
import rx.functions.Action1

class ProgrammesPlanPresenter: BasePresenter<IProgrammeContract.IProgramesPlanView>(), IProgrammeContract.IProgramePlanPresenter {

    private val programmeManager: ProgrammeManager = ProgrammeManager()

    /**
     * The view shows the refresh indicator first; the success and error callbacks both hide it, so
     * a failed load does not leave it spinning. On success the whole list is handed to
     * renderProgrammes.
     */
    override fun getProgrammePlans(type: String) {
        view.showRefresh()
        subscribe(programmeManager.getProgrammePlan(type),
                Action1{ plans ->
                    view.hideRefresh()
                    view.renderProgrammes(plans) }
                ,Action1{
            it.printStackTrace()
            view.hideRefresh()
        })
    }

    /**
     * No refresh indicator is used here. On error the stack trace is only printed, setTodoNum is
     * not called, and the view keeps whatever count it last showed.
     */
    override fun getProgrammePlansCount(type: String) {
        subscribe(programmeManager.getProgrammePlansCount(type),
                Action1{
                    view.setTodoNum(it)
                },
                Action1{
                    it.printStackTrace()
                })
    }

    /**
     * Unlike the first-load callback, this one passes the page to renderNextPage, so the view can
     * add it to the rows already shown instead of replacing them.
     */
    private inner class NextPageProgrammePlansCallback: Action1<List<VoProgrammePlan>>{
        override fun call(plans: List<VoProgrammePlan>) {
            view.hideRefresh()
            view.renderNextPage(plans)
        }
    }
    /**
     * This is the error half for next-page loads: it logs the failure and hides the refresh
     * indicator so the view does not stay in a loading state.
     */
    private inner class NextPageProgrammePlansErrorCallback: Action1<Throwable>{
        override fun call(throwable: Throwable) {
            throwable.printStackTrace()
            view.hideRefresh()
        }
    }
}
