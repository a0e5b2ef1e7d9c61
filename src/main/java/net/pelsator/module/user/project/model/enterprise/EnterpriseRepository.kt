/*
 * Forwards each enterprise statistics call unchanged to a private EnterpriseRemoteDataSource.
 * Because of this, the empty-Observable and null-on-failure behaviour of that source passes
 * straight through to callers. The repository adds no caching or transformation of its own.
 */
package net.pelsator.module.user.project.model.enterprise

import net.pelsator.module.user.project.model.entity.overview.NetEnterpriseOverview
import net.pelsator.module.user.project.model.entity.statistic.NetEnterpriseModelTotal
import net.pelsator.module.user.project.model.entity.statistic.NetEnterpriseProjectTotal

import rx.Observable

/**
 * 企业管理后台首页数据仓库
 */
class EnterpriseRepository : EnterpriseDataSource {

    /**
     * A new source is created for each repository instance. The methods live on the class rather
     * than on EnterpriseDataSource, so callers need the concrete type.
     */
    private val remoteDataSource = EnterpriseRemoteDataSource()

    /**
     * 全部企业模型个数
     */
    fun getEnterpriseModelTotal(parentId: String,modelCount: Boolean,parent:String): Observable<NetEnterpriseModelTotal?> {
        return remoteDataSource.getEnterpriseModelTotal(parentId, modelCount,parent)
    }

    /**
     * 全部企业项目个数
     */
    fun getEnterpriseProjectTotal(parentId: String,parent:String): Observable<NetEnterpriseProjectTotal?> {
        return remoteDataSource.getEnterpriseProjectTotal(parentId,parent)
    }

    fun getEnterpriseOverview(parentId: String,province: String): Observable<NetEnterpriseOverview?> {
        return remoteDataSource.getEnterpriseOverview(parentId,province)
    }
}
