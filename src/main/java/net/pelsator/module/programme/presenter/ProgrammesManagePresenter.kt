/*
 * Drives the programme management screen: listing programmes by type or by plan, loading a plan's
 * details, and fetching the to-do count. Each request subscribes to a ProgrammeManager Observable
 * and pushes the result to the view. List loads wrap the request in showRefresh and hideRefresh,
 * while the detail and count loads show no indicator. Two inner Action1 classes package the
 * next-page render and its error handler as reusable callbacks.
 */
package net.pelsator.module.programme.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.programme.contract.IProgrammeContract
import net.pelsator.module.programme.model.entity.VoCount
import net.pelsator.module.programme.model.entity.VoProgramme
import net.pelsator.module.programme.model.entity.VoProgrammePlan
import net.pelsator.module.programme.model.manager.ProgrammeManager

import rx.functions.Action1

/**
 * @brief 进度项目管理的presenter
 */
class ProgrammesManagePresenter : BasePresenter<IProgrammeContract.IProgrameManageView>(), IProgrammeContract.IProgrameManagePresenter {

    private val programmeManager: ProgrammeManager

    init {
        this.programmeManager = ProgrammeManager()
    }

    /**
     * 获取进度项目

     * @param type
     */
    override fun getProgrammes(type: String) {
            view.showRefresh()
            // renderProgrammes receives the whole list; an error prints the trace and clears the
            // refresh indicator without touching the list.
            subscribe(programmeManager.getProgramme(type),
                    Action1<List<VoProgramme>> { list ->
                        view.hideRefresh()
                        view.renderProgrammes(list)
                    },
                    Action1<Throwable> { e ->
                        e.printStackTrace()
                        view.hideRefresh()
                    })
    }


    /**
     * 获取项目进度计划

     * @param programePlanId
     */
    override fun getProgrammesByPlanId(programePlanId: String) {
        view.showRefresh()
        // Same flow as getProgrammes, but the request is keyed by plan id.
        subscribe(programmeManager.getProgrammeByPlanId(programePlanId),
                Action1<List<VoProgramme>> { list ->
                    view.hideRefresh()
                    view.renderProgrammes(list)
                },
                Action1<Throwable> { e ->
                    e.printStackTrace()
                    view.hideRefresh()
                })
    }

    /**
     * 获取项目进度计划详情
     * @param programePlanId
     */
    override fun getProgrammePlanDetailById(programePlanId: String) {
        // There is no showRefresh here, yet the error path still calls hideRefresh; on success
        // only renderProgrammePlanDetail is called.
        subscribe(programmeManager.getProgrammePlanById(programePlanId),
                Action1<VoProgrammePlan> { plan -> view.renderProgrammePlanDetail(plan) },
                Action1<Throwable> { e ->
                    e.printStackTrace()
                    view.hideRefresh()
                })
    }

    /**
     * 获取进度数目
     *
     * @param type
     */
    override fun getProgrammesCount(type: String) {
        // Failures are only printed, so setTodoNum is not called and the view's count is left as
        // it was.
        subscribe(programmeManager.getProgrammesCount(type),
                Action1<VoCount> { count -> view.setTodoNum(count) },
                Action1<Throwable> { e -> e.printStackTrace() })
    }

    // Renders the next page of programmes
    internal inner class ProgrammesManageNextPageCallback<T> : Action1<List<VoProgramme>> {
        /**
         * Hides the refresh indicator before handing the list to renderNextPage.
         */
        override fun call(list: List<VoProgramme>) {
            view.hideRefresh()
            view.renderNextPage(list)
        }
    }

    /**
     * Error counterpart of the next-page callback: prints the trace and clears the refresh
     * indicator so it does not stay visible.
     */
    internal inner class ProgrammesManageNextPageErrorCallback<T> : Action1<Throwable> {
        override fun call(e: Throwable) {
            e.printStackTrace()
            view.hideRefresh()
        }
    }

}
