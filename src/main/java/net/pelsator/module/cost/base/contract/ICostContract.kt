package net.pelsator.module.cost.base.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.cost.base.model.entity.CostCount
import net.pelsator.module.cost.base.model.entity.ExpandFieldsData
import net.pelsator.module.cost.base.model.entity.GenelBaseField
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.NetPaymentStatistics
import net.pelsator.module.cost.base.model.entity.SheetFieldsData
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.model.entity.VoCostTemple
import net.pelsator.module.cost.base.model.entity.VoEstimateNew
import net.pelsator.module.cost.base.model.entity.VoTreatyitem

import rx.Observable

/**
 * Has no members of its own and serves only as a namespace for the nested contracts.
 */
class ICostContract {

    interface IEstimatesGenelView : IBaseView {
        fun renderEstimatesGenel(voGenelsList: VoCostStatistic)

        fun renderPaymentStatistic(statisticses: List<NetPaymentStatistics>)
    }

    interface IEstimatesGenelPresenter : IBasePresenter<IEstimatesGenelView> {
        /**
         * The vararg accepts any number of ModuleEnum values, including none. The view still
         * receives a single VoCostStatistic through renderEstimatesGenel.
         */
        fun getEstimatesGenel(vararg modules: ModuleEnum)

        /**
         * Takes no arguments. Its only matching view callback is renderPaymentStatistic, which
         * takes a list.
         */
        fun getPaymentStatistic()

    }

    interface IEstimatesListView : IBaseView {
        fun renderEstimatesAllList(list: List<VoEstimateNew>)
    }

    /**
     * Generic in V so each list presenter binds to its own view subtype. It declares nothing
     * beyond IBasePresenter.
     */
    interface IEstimatesListPresenter<V : IEstimatesListView> : IBasePresenter<V>

    interface IAllDataListView : IEstimatesListView

    interface IAllDataListPresenter : IEstimatesListPresenter<IAllDataListView>

    interface ITodoListView : IEstimatesListView

    interface ITodoListPresenter : IEstimatesListPresenter<ITodoListView>

    interface IDraftListView : IEstimatesListView

    interface IDraftListPresenter : IEstimatesListPresenter<IDraftListView>

    /**
     * Collects every callback that the create screens use, from rendering templates and field data
     * to the draft-created and treaty-created notices.
     */
    interface IBaseEstimateCreateView : IBaseView {

        fun renderVoCostTemple(voCostTemple: VoCostTemple)

        fun renderVoEstimateNew(voEstimateNew: VoEstimateNew)

        fun renderSheetFieldData(datas: List<SheetFieldsData>)

        fun renderBaseFieldData(datas: List<GenelBaseField>)

        fun renderDraftCreated()

        fun renderCustomData(data:List<SheetField>)

        fun renderTreatyCreated()

    }

    interface IBaseEstimateCreatePresenter<V : IBaseEstimateCreateView> : IBasePresenter<V> {
        fun getTemplate(templeId: String)

        fun getSheet(sheetId: String)

        /**
         * Returns an Observable<String> to the caller, unlike createDraftCustomSheet and
         * createTreaty, which return nothing. templateId is required; code, category, note, name,
         * classSystem and stages may be null.
         */
        fun createCustomSheet(validation: Boolean, baseFields: List<GenelBaseField>, expand: ExpandFieldsData?,
                              sheetFieldsData: List<SheetFieldsData>, code: String?, templateId: String, category: String?, note: String?, targetData: List<CostCount>, name: String?, classSystem: String?, stages: String?): Observable<String>

        /**
         * Needs the existing sheetId and takes no code, templateId, category or note, unlike the
         * create methods.
         */
        fun updateCustomSheet(sheetId: String, validation: Boolean, baseFields: List<GenelBaseField>, expand: ExpandFieldsData?,
                              sheetFieldsData: List<SheetFieldsData>): Observable<String>

        /**
         * Unlike createCustomSheet, this takes note before templateId and code after it, so
         * positional calls must follow this order. It also adds remark and isDraft.
         */
        fun createDraftCustomSheet(validation: Boolean, baseFields: List<GenelBaseField>, expand: ExpandFieldsData?,
                                   sheetFieldsData: List<SheetFieldsData>, note: String?, templateId: String, code: String?, category: String?, name: String?, remark: String?, isDraft: Boolean, targetData: List<CostCount>)

        /**
         * Takes isSaveTemp instead of targetData, name, classSystem or stages, and returns Unit
         * rather than an Observable.
         */
        fun createTreaty(validation: Boolean, baseFields: List<GenelBaseField>, expand: ExpandFieldsData?,
                         sheetFieldsData: List<SheetFieldsData>, code: String?, templateId: String, category: String?, note: String?, isSaveTemp: Boolean)
    }

    interface IEstimateCreateView : IBaseEstimateCreateView

    /**
     * Binds the generic create contract to IEstimateCreateView without adding methods.
     */
    interface IEstimateCreatePresenter : IBaseEstimateCreatePresenter<IEstimateCreateView>

    /**
     * Refers to ITreatyslView before that interface is declared, which Kotlin allows within the
     * same file.
     */
    interface ITreatysPresenter : IBasePresenter<ITreatyslView>

    interface ITreatyslView : IBaseView {
        fun renderTreaties(treaties: List<VoTreatyitem>)

        /**
         * Takes no argument, unlike the renderDeleteResult of IEstimatesDetailView, which receives
         * a ResultEnum.
         */
        fun renderDeleteResult()
    }

    /**
     * The presenter and view of this pair declare no methods beyond their base interfaces.
     */
    interface ITreatysFieldsSelectPresenter : IBasePresenter<ITreatyslFieldsSelectView>

    interface ITreatyslFieldsSelectView : IBaseView

    interface IEstimatesDetailPresenter : IBasePresenter<IEstimatesDetailView> {
        fun deleteEstimate(id: String)

        fun getEstimate(id: String)

        fun getAssociateAlteration(id: String)

        /**
         * Takes the same validation, field and expand arguments as updateCustomSheet, keyed by the
         * estimate id, and returns an Observable<String> to the caller.
         */
        fun updateEstimate(id: String, validation: Boolean, baseFields: List<GenelBaseField>, expand: ExpandFieldsData?,
                           sheetFieldsData: List<SheetFieldsData>
        ): Observable<String>

        fun getTreaty(id: String)
    }

    interface IEstimatesDetailView : IBaseView {
        fun renderDetail(estimates: VoEstimateNew)

        fun renderTreatyDetail(estimates: VoEstimateNew)

        fun renderAssociateAlteration(estimate: VoEstimateNew)

        /**
         * The ResultEnum tells the view the outcome of the delete, where the treaty list's delete
         * callback passes nothing.
         */
        fun renderDeleteResult(delete: ResultEnum)

    }
}
