/*
 * Declares the view and presenter contracts for the staff module's screens: attendance lists,
 * details and stats, violation records with their creation, editing and type selection, staff info
 * and lookup, and units. Each presenter interface is bound to its view type through
 * IBasePresenter. Each request call is answered by a matching render method on that view, for
 * example getAttnds feeding renderAttndsList. The violation-detail pair extends a shared base
 * pair, so the history-record request and its render method are declared once.
 */
package net.pelsator.module.staff.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.ui.yzadater.entity.Node
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.staff.model.entity.VoAttnd
import net.pelsator.module.staff.model.entity.VoAttndDetail
import net.pelsator.module.staff.model.entity.VoAttndDetailClock
import net.pelsator.module.staff.model.entity.VoAttndScreen
import net.pelsator.module.staff.model.entity.VoAttndStats
import net.pelsator.module.staff.model.entity.VoCarftItem
import net.pelsator.module.staff.model.entity.VoStaff
import net.pelsator.module.staff.model.entity.VoViolationRecord
import net.pelsator.module.staff.model.entity.VoViolationType

interface StaffContract {
    interface IAttndsView : IBaseView {
        fun renderAttndsList(attnds: List<VoAttnd>)
        fun renderCarfts(carfts: List<VoCarftItem>?)
    }

    /**
     * getCarfts is answered by renderCarfts, and getAttnds by renderAttndsList, with the screen
     * filters carried in a VoAttndScreen.
     */
    interface IAttndsPresenter : IBasePresenter<IAttndsView> {
        fun getCarfts()
        fun getAttnds(voAttndScreen: VoAttndScreen)
    }

    interface IAttndDetailView : IBaseView {
        fun renderAttndDetail(detail: VoAttndDetail)
        fun renderClockRecords(records: VoAttndDetailClock)
    }

    /**
     * Each request passes an object of the same entity type its answer is rendered with, so the
     * detail and its clock records are loaded by two separate calls.
     */
    interface IAttndDetailPresenter : IBasePresenter<IAttndDetailView> {
        fun getAttndDetail(voAttndDetail: VoAttndDetail)
        fun getAttndRecordClock(voAttndDetailClock: VoAttndDetailClock)
    }

    interface IViolationView : IBaseView {
        fun renderVios(vios: List<VoViolationRecord>)
        fun renderCarfts(crafts: List<VoCarftItem>)
    }

    /**
     * Declares no calls of its own and only binds IBasePresenter to IViolationView.
     */
    interface IViolationPresenter : IBasePresenter<IViolationView>

    interface IStaffInfoView : IBaseView {
        fun renderStaffInfo(staffInfo: VoStaff)
        fun renderVioHistoryRecord(records: List<VoViolationRecord>)
    }

    interface IStaffsView : IBaseView {
        fun renderStaffs(staffs: List<VoStaff>)
    }

    /**
     * getStaffs takes a list of ids, and its result is delivered as a list through renderStaffs.
     */
    interface IStaffsPresenter : IBasePresenter<IStaffsView> {
        fun getStaffs(ids: List<String>)
    }

    /**
     * Drives IStaffInfoView, and its two requests feed renderVioHistoryRecord and renderStaffInfo.
     * Both accept a null argument.
     */
    interface IViolationUserInfoPresenter : IBasePresenter<IStaffInfoView> {
        fun getVioHistoryRecord(s: String?)
        fun getVioStaffInfo(s: String?)
    }

    interface IViolationSelectTypeView : IBaseView {
        fun renderType(violationTypes: List<VoViolationType>)
    }

    interface IViolationSelectTypePresenter : IBasePresenter<IViolationSelectTypeView> {
        fun getVioType()
    }

    interface IBaseViolationInfoView : IBaseView {
        fun renderVioHistoryRecord(records: List<VoViolationRecord>)
    }

    /**
     * Generic over the view, so a subtype such as IViolationDetailPresenter can bind a view that
     * extends IBaseViolationInfoView and still answer getVioHistoryRecord through
     * renderVioHistoryRecord.
     */
    interface IBaseViolationInfoPresenter<V : IBaseViolationInfoView> : IBasePresenter<V> {
        fun getVioHistoryRecord(staffId: String)
    }

    interface IViolationDetailView : StaffContract.IBaseViolationInfoView {
        fun renderVioDetail(detail: VoViolationRecord)
    }

    interface IViolationDetailPresenter : StaffContract.IBaseViolationInfoPresenter<StaffContract.IViolationDetailView> {
        fun getVioDetail(id: String)
    }

    interface IViolationCreateView : IBaseView {
        fun renderCreateResult()
    }

    interface IViolationCreatePresenter : IBasePresenter<IViolationCreateView> {
        /**
         * The pictures may be null. Success is reported through renderCreateResult, which takes no
         * arguments.
         */
        fun createVio(staffId: String, unitId: String, craftId: String, content: String, date: String, group: String,
                      list: List<VoMedia>?, types: List<String>)
    }

    interface IViolationEditView : IBaseView {
        fun renderUpdateResult()
        fun renderVioDetail(detail: VoViolationRecord)
    }

    interface IViolationEditPresenter : IBasePresenter<IViolationEditView> {
        /**
         * The name is spelled udapteVio, and implementers must match it. The kept pictures and the
         * new ones are passed separately as media lists.
         */
        fun udapteVio(vioId: String, staffId: String, unitId: String, craftId: String, content: String, date: String,
                      group: String, types: MutableList<String>, vioPics: List<VoMedia>?, vioVoices: List<VoMedia>?)

        /**
         * Loads the record being edited, and the result arrives through renderVioDetail on the
         * edit view.
         */
        fun getVioDetail(id: String)
    }

    interface IAttendStatsView : IBaseView {

        fun renderStatsData(statsList: List<VoAttndStats>)
        fun renderCrafts(crafts: List<VoCarftItem>)
        fun showLoading()
        fun hideLoading()
    }

    interface IAttendStatsPresenter : IBasePresenter<IAttendStatsView> {
        /**
         * type is passed as a plain string next to the stats filter, and renderStatsData receives
         * the resulting list.
         */
        fun getStatsData(voAttndStats: VoAttndStats, type: String)
        fun getCrafts()
    }

    interface IUnitView : IBaseView {
        /**
         * Units arrive as Node entities from the shared adapter library rather than as a staff
         * model type.
         */
        fun renderUnits(units: List<Node>)
    }

    interface IUnitPresenter : IBasePresenter<IUnitView> {
        fun getUnits(id: String)
    }

    interface IAttendUpdateView : IBaseView {
        fun renderUpdateResult()
    }

    /**
     * Updates one attendance record's remark by its id. Success comes back through
     * renderUpdateResult, which carries no data.
     */
    interface IAttendUpdatePresenter : IBasePresenter<IAttendUpdateView> {
        fun updateAttend(id: String, remark: String)
    }
}
