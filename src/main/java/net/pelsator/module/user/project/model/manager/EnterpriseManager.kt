/*
 * Reads the cached belongtoId from AppBaseCache and, for each of three statistics queries, asks
 * EnterpriseRepository for the network entity and turns it into a view object through
 * EnterpriseMapper inside Observable.map. The id is read each time a method is called, not when
 * the manager is built. When no id is cached, no request is made and the caller gets an Observable
 * with no items.
 */
package net.pelsator.module.user.project.model.manager

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.user.project.model.enterprise.EnterpriseRepository
import net.pelsator.module.user.project.model.entity.overview.VoEnterpriseOverview
import net.pelsator.module.user.project.model.entity.statistic.VoModelTotal
import net.pelsator.module.user.project.model.entity.statistic.VoProjectTotal
import net.pelsator.module.user.project.model.mapper.EnterpriseMapper
import rx.Observable

class EnterpriseManager {
    private val appBaseCache = AppBaseCache.getInstance()
    private val repository = EnterpriseRepository()


    /**
     * get model total.
     * @return Observable<VoModelTotal>.
     */
    fun getModelTotal(): Observable<VoModelTotal> {
        var belongtoId = appBaseCache.belongtoId
        // When YZTextUtils.isNull judges the id empty, the empty branch is taken instead of a
        // repository call.
        return if (!YZTextUtils.isNull(belongtoId)) {
            repository.getEnterpriseModelTotal(belongtoId, true, "parent").map { EnterpriseMapper.toVoModelTotal(it!!) }
        } else {
            // Empty completes at once, so subscribers get onCompleted with no onNext and no error.
            Observable.empty()
        }
    }

    /**
     * get project total.
     * @return Observable<VoProjectTotal>
     */
    fun getProjectTotal(): Observable<VoProjectTotal> {
        var belongtoId = appBaseCache.belongtoId
        return if (!YZTextUtils.isNull(belongtoId)) {
            repository.getEnterpriseProjectTotal(belongtoId, "parent").map { EnterpriseMapper.toVoProjectTotal(it!!) }
        } else {
            Observable.empty()
        }
    }

    /**
     * get overview
     * @return Observable<VoEnterpriseOverview>
     */
    fun getOverview(): Observable<VoEnterpriseOverview> {
        var belongtoId = appBaseCache.belongtoId
        return if (!YZTextUtils.isNull(belongtoId)) {
            // Passes "province" where the two totals pass "parent"; toVoOverviews then reads each
            // item's province field.
            repository.getEnterpriseOverview(belongtoId, "province").map { EnterpriseMapper.toVoOverviews(it!!) }
        } else {
            Observable.empty()
        }
    }
}
