/*
 * Exposes the viewport operations to callers by passing each call, with its arguments unchanged,
 * to one private ViewportRemoteRepository. Unlike TagsRepository, it has no local data source and
 * does not check connectivity, so every method depends on the network.
 */
package net.pelsator.module.model.data.datasource.viewport

import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.model.NetViewPort
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.data.entity.NetViewPortGroup
import net.pelsator.module.model.data.entity.VoViewportScreen

import rx.Observable

class ViewportRepository : ViewportDataSource {

    /**
     * All methods go through this one remote instance.
     */
    private val remote = ViewportRemoteRepository()

    /**
     * A null screen passes through, so the remote request has no filter.
     */
    fun getProjectViewports(projectId: String, screen: VoViewportScreen?)
            : Observable<List<NetViewPort>> {
        return remote.getProjectViewports(projectId, screen)
    }

    /**
     * Arguments keep the remote method's order; remark and posw are omitted there when empty.
     */
    fun createViewport(title: String, groupId: String, remark: String,
                       modelIds: List<String>,info :FileInfo?, posw:String?): Observable<VoViewPort> {
        return remote.createViewport(title,groupId,remark, modelIds,info,posw)
    }

    fun getViewport(viewportId: String): Observable<NetViewPort> {
        return remote.getViewport(viewportId)
    }

    /**
     * The result is SUCCESS whenever the remote call emits.
     */
    fun deleteViewport(viewportId: String) : Observable<ResultEnum> {
        return remote.deleteViewport(viewportId)
    }

    fun updateViewport(viewportId: String, title: String, groupId: String,
                       remark: String):  Observable<ResultEnum> {
        return remote.updateViewport(viewportId, title, groupId, remark)
    }

    /**
     * 获得某项目下所有视图分组信息
     */
    fun getProjectViewportGroups(projectId: String): Observable<List<NetViewPortGroup>> {
              // Returns the remote Observable as is, with no fallback.
              return remote.getProjectViewportGroups(projectId)
    }
}
