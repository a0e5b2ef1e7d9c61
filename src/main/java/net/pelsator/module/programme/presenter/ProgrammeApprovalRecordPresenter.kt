/*
 * Loads approval histories for either a programme plan or a programme and hands the resulting list
 * to the view. Both methods follow the same pattern: show the refresh indicator, subscribe to the
 * manager's Observable, then hide the indicator on success or on error. Errors are only printed.
 */
package net.pelsator.module.programme.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.programme.contract.IProgrammeContract
import net.pelsator.module.programme.model.entity.VoProgrammeApproval
import net.pelsator.module.programme.model.manager.ProgrammeManager

import rx.functions.Action1

class ProgrammeApprovalRecordPresenter : BasePresenter<IProgrammeContract.IProgrammeArrovalRecordView>(), IProgrammeContract.IProgrammeArrovalRecordPresenter {

    private val programmeManager: ProgrammeManager

    init {
        this.programmeManager = ProgrammeManager()
    }

    /**
     * Uses the plan-level record call; the list is passed to renderApprovalRecord without
     * filtering.
     */
    override fun getProgrammePlanArrovalRecord(programmePlanId: String) {
        view.showRefresh()
        subscribe(programmeManager.getProgrammePlanArrovalRecord(programmePlanId),
                Action1<List<VoProgrammeApproval>> { list ->
                    view.hideRefresh()
                    view.renderApprovalRecord(list)
                },
                Action1<Throwable> { e ->
                    view.hideRefresh()
                    e.printStackTrace()
                })
    }

    /**
     * Same flow as the plan variant but keyed by programme id, with the same renderApprovalRecord
     * target.
     */
    override fun getProgrammeApprovalRecord(programmeid: String) {
        view.showRefresh()
        subscribe(programmeManager.getProgrammeArrovalRecord(programmeid),
                Action1<List<VoProgrammeApproval>> { list ->
                    view.hideRefresh()
                    view.renderApprovalRecord(list)
                },
                Action1<Throwable> { e ->
                    view.hideRefresh()
                    e.printStackTrace()
                })
    }
}
