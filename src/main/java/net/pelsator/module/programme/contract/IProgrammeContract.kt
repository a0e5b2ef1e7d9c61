/*
 * Pairs each programme screen's view with the presenter that drives it. A presenter loads plans,
 * programmes, counts or approval records, and the view receives them through render and refresh
 * callbacks. The list views have separate first-page and next-page renderers, and a VoCount
 * reaches them through setTodoNum. Approval is a single generic presenter typed by the view it
 * reports to, so the programme and plan approval views share its success and failure callbacks.
 */
package net.pelsator.module.programme.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.programme.model.entity.VoCount
import net.pelsator.module.programme.model.entity.VoProgramme
import net.pelsator.module.programme.model.entity.VoProgrammeApproval
import net.pelsator.module.programme.model.entity.VoProgrammePlan

/** Views and presenters of the programme screens: lists, detail, approval and approval records. */
interface IProgrammeContract {

    interface IProgrameManageView : IBaseView {
        fun showRefresh()
        fun hideRefresh()
        fun renderProgrammes(voProgrammes: List<VoProgramme>)
        fun renderNextPage(voProgrammes: List<VoProgramme>)
        fun renderProgrammePlanDetail(voProgrammePlan: VoProgrammePlan)
        fun setTodoNum(voCount: VoCount)
    }

    interface IProgrameManagePresenter : IBasePresenter<IProgrameManageView> {
        fun getProgrammes(type: String)
        fun getProgrammesByPlanId(programePlanId: String)
        fun getProgrammePlanDetailById(programePlanId: String)
        fun getProgrammesCount(type: String)
    }

    interface IProgramesPlanView : IBaseView {
        fun showRefresh()
        fun hideRefresh()
        fun renderProgrammes(voProgrammePlans: List<VoProgrammePlan>)
        fun renderNextPage(voProgrammePlans: List<VoProgrammePlan>)
        fun setTodoNum(voCount: VoCount)
    }

    interface IProgramePlanPresenter : IBasePresenter<IProgramesPlanView> {
        fun getProgrammePlans(type: String)
        fun getProgrammePlansCount(type: String)
    }

    interface IProgrammeDetailView : IBaseView {
        fun showRefresh()
        fun hideRefresh()
        fun renderProgrammeDetail(voProgramme: VoProgramme)
    }

    interface IProgrammeDetailPresenter : IBasePresenter<IProgrammeDetailView> {
        fun getProgrammeDetail(programmeid: String)
    }

    /**
     * These callbacks are shared by both approval views below, so one presenter type can report to
     * either of them.
     */
    interface IProgrammeArrovalView : IBaseView {
        fun arrovalSuccess()
        fun arrovalFail()
    }

    interface IProgrameManageArrovalView : IProgrammeArrovalView

    interface IProgramePlanArrovalView : IProgrammeArrovalView

    /**
     * V binds each presenter to one of the two approval views, which learn the outcome of
     * doApproval through arrovalSuccess or arrovalFail.
     */
    interface IProgrameArrovalPresenter<V : IProgrammeArrovalView> : IBasePresenter<V> {
        fun doApproval(id: String, content: String, path: List<VoMedia>, approvalUserIds: List<String>, approvalType: Int)
    }

    interface IProgrammeArrovalRecordView : IBaseView {
        fun showRefresh()
        fun hideRefresh()
        fun renderApprovalRecord(voProgrammeApprovals: List<VoProgrammeApproval>)
    }

    /**
     * Two loaders serve one view: one takes a plan id and the other a programme id, and both
     * results reach renderApprovalRecord as VoProgrammeApproval lists.
     */
    interface IProgrammeArrovalRecordPresenter : IBasePresenter<IProgrammeArrovalRecordView> {
        fun getProgrammePlanArrovalRecord(programmePlanId: String)
        fun getProgrammeApprovalRecord(programmeid: String)
    }
}
