/*
 * Gives callers one entry point for cost and estimate data by forwarding each method, unchanged,
 * to a single CostRemoteDataSource and returning its RxJava Observable as is. Nothing here
 * filters, maps, caches or merges results, so any change in what a call returns belongs in the
 * remote source. CostDataSource declares no members, so none of these methods are overrides.
 */
package net.pelsator.module.cost.base.estimatecost

import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.cost.base.estimatecost.remote.CostRemoteDataSource
import net.pelsator.module.cost.base.model.entity.CostCount
import net.pelsator.module.cost.base.model.entity.CostTypeEnum
import net.pelsator.module.cost.base.model.entity.ExpandFieldsData
import net.pelsator.module.cost.base.model.entity.GenelBaseField
import net.pelsator.module.cost.base.model.entity.ItemCost
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.NetAlteration
import net.pelsator.module.cost.base.model.entity.NetCostTemple
import net.pelsator.module.cost.base.model.entity.NetEstimate
import net.pelsator.module.cost.base.model.entity.NetPaymentStatistics
import net.pelsator.module.cost.base.model.entity.Particulars
import net.pelsator.module.cost.base.model.entity.ProfessionDomain
import net.pelsator.module.cost.base.model.entity.SheetFieldsData
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.model.entity.VoEstimateNew
import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import net.pelsator.module.standingbook.model.entity.VoStandingScreen

import rx.Observable

class CostDataRepository : CostDataSource {

    /**
     * Built once per repository and shared by every method; it is the only state the class keeps,
     * so each repository instance has its own remote source.
     */
    private val remoteDataSource = CostRemoteDataSource()

    fun getProfessions(): Observable<List<ProfessionDomain>> {
        return remoteDataSource.getProfessions()
    }

    fun getLinkItem(module: String, linkModule: String): Observable<List<VoEstimateNew>> {
        return remoteDataSource.getLinkItem(module, linkModule)
    }

    fun getAlterationList(): Observable<List<NetAlteration>> {
        return remoteDataSource.getAlterationList()
    }

    fun getProjectParticulars(module: String): Observable<List<Particulars>> {
        return remoteDataSource.getProjectParticulars(module)
    }

    fun deleteReckon(id: String): Observable<ResultEnum> {
        return remoteDataSource.deleteReckon(id)
    }

    /**
     * The spread operator hands the vararg array on as separate arguments; a call with no modules
     * passes an empty array, not null.
     */
    fun getCostStatistic(vararg module: ModuleEnum): Observable<VoCostStatistic> {
        return remoteDataSource.getCostStatistic(*module)
    }

    fun getPaymentStatistic(): Observable<List<NetPaymentStatistics>> {
        return remoteDataSource.getPaymentStatistic()
    }

    /**
     * Unlike createEstimate this takes the id of the estimate to change; data may be null and is
     * forwarded as null, while both lists must be non-null.
     */
    fun updateEstimate(costId: String, isNew: Boolean, fields: List<GenelBaseField>, data: ExpandFieldsData?, sheetFieldsData: List<SheetFieldsData>, isSubmit: Boolean): Observable<String> {
        return remoteDataSource.updateEstimate(costId, isNew, fields, data, sheetFieldsData, isSubmit)
    }

    fun getCostItems(screen: VoStandingScreen?): Observable<List<VoEstimateNew>> {
        return remoteDataSource.getCostItems(screen)
    }

    fun getProjectModules(module: String): Observable<List<NetCostTemple>> {
        return remoteDataSource.getProjectModules(module)
    }

    /**
     * data and keyword may be null; costTypeEnum and module cannot be, by their Kotlin types.
     */
    fun getReckons(data: VoEstimateScreenData?, costTypeEnum: CostTypeEnum, module: String, keyword: String?): Observable<List<VoEstimateNew>> {
        return remoteDataSource.getReckons(data, costTypeEnum, module, keyword)
    }

    fun getReckonDetail(id: String): Observable<NetEstimate> {
        return remoteDataSource.getReckonDetail(id)
    }

    /**
     * extra1 to extra6 are nullable strings passed by position, so their order here must match the
     * remote signature exactly; isDraft sits where updateEstimate has isSubmit.
     */
    fun createEstimate(isNew: Boolean, fields: List<GenelBaseField>, data: ExpandFieldsData?, sheetFieldsData: List<SheetFieldsData>, isDraft: Boolean, extra1: String?, extra2: String?, extra3: String?, extra4: String?, extra5: String?, extra6: String?): Observable<String> {
        return remoteDataSource.createEstimate(isNew, fields, data, sheetFieldsData, isDraft, extra1, extra2, extra3, extra4, extra5, extra6)
    }

    fun getTempleDetail(templeId: String): Observable<NetCostTemple> {
        return remoteDataSource.getTempleDetail(templeId)
    }

    /**
     * The result is typed Any, so callers get success or failure from the Observable but no typed
     * payload.
     */
    fun setItemCost(costItem: String, particulars: List<CostCount>): Observable<Any> {
        return remoteDataSource.setItemCost(costItem, particulars)
    }

    fun getItemCost(costItem: String): Observable<List<ItemCost>> {
        return remoteDataSource.getItemCost(costItem)
    }
}
