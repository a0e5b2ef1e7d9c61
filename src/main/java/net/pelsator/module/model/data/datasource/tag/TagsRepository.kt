/*
 * Serves a project's tags and tag types from the network when the device is connected, and from
 * the local data source when it is not. On the network path, each list the remote emits is also
 * handed to the local data source for that project. Connectivity is checked once, when a method is
 * called, not when the returned Observable is subscribed.
 */
package net.pelsator.module.model.data.datasource.tag

import net.pelsator.lib.common.util.YZNetworkUtils
import net.pelsator.module.model.data.entity.NetModelTag
import net.pelsator.module.model.data.entity.NetModelTagType
import net.pelsator.module.model.datasource.model.source.TagLocalDataSource
import net.pelsator.module.model.datasource.model.source.TagRemoteDataSource

import rx.Observable

/**
 * 标签库的数据仓库
 */
class TagsRepository : TagsDataSource {
    private val remote = TagRemoteDataSource()
    /**
     * Unlike remote, this field is public, so callers can reach the local data source directly.
     */
    val local = TagLocalDataSource()

    /**
     * 获得某项目下所有标签记录
     */
    fun getModelTagsByProjectId(projectId: String): Observable<List<NetModelTag>> {
        // If connectivity changes between this call and subscription, the branch chosen here is
        // still the one used.
        return if (YZNetworkUtils.isConnected()) {
            // doOnNext saves each emitted list under projectId before the subscriber receives it;
            // an error from the remote call skips the save.
            remote.getModelTagsByProjectId(projectId)
                    .doOnNext { list -> local.saveToDataBaseTag(projectId,list) }
        } else {
            local.getModelTagsByProjectId(projectId)
        }
    }
   /**
    * 获得某项目下 所有标签类型的记录
    */
    fun getModelTagTypesByProjectId(projectId: String): Observable<List<NetModelTagType>> {
        // Same connectivity rule as the tags method.
        return if (YZNetworkUtils.isConnected()) {
            // Each emitted list of tag types is saved with saveToDataBaseType before reaching the
            // subscriber.
            remote.getModelTagTypesByProjectId(projectId)
                    .doOnNext { list -> local.saveToDataBaseType(projectId,list)}
        } else {
            local.getModelTagTypesByProjectId(projectId)
        }
    }



}
