/*
 * Manages viewports for the belongtoId in AppBaseCache: listing them, filtering by currently
 * loaded models, creating, reading, updating, deleting, and listing groups. Lists go through
 * BaseEntityMapper or ViewportMapper inside the Observable chain. Creation first uploads an
 * optional preview through BaseRemoteDataRepository, then passes the returned FileInfo to
 * createViewport. Update, delete and single fetch use only the viewport id.
 */
package net.pelsator.module.model.data.manager

import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.model.BaseRemoteDataRepository
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.model.data.datasource.viewport.ViewportRepository
import net.pelsator.module.model.data.entity.VoViewPortGroup
import net.pelsator.module.model.data.entity.VoViewportScreen
import net.pelsator.module.model.data.mapper.ViewportMapper

import rx.Observable

class ViewportManager {

    private val viewportRepository: ViewportRepository

    private val baseRemoteDataRepository: BaseRemoteDataRepository


    init {
        this.viewportRepository = ViewportRepository()
        this.baseRemoteDataRepository = BaseRemoteDataRepository()
    }

    /**
     * 获取视点 带模型model筛选
     */
    fun getCurrentModelViewPort(screen: VoViewportScreen?): Observable<List<VoViewPort>> {
        // Keeps viewports sharing at least one id with BIMModelControl's current model ids. With
        // current [A, B], a viewport with [C, B] is kept, while [C], [] or null model ids are
        // dropped.
        return viewportRepository.getProjectViewports(AppBaseCache.getInstance().belongtoId, screen)
                .map<List<VoViewPort>> { BaseEntityMapper.toVoViewports(it) }
                .map { list ->
                    val modelIds = BIMModelControl.getInstance().getModelIds()
                    val noModelList = ArrayList<VoViewPort>()
                    for (voViewPort in list) {
                        if (voViewPort != null && voViewPort.modelIds != null && !voViewPort.modelIds.isNullOrEmpty()) {
                            var isContain = false
                            // getModelIds must be non-null whenever a viewport has model ids, or
                            // this throws.
                            modelIds!!.forEach continueb@ { modelId ->
                                if (voViewPort.modelIds!!.contains(modelId)) {
                                    isContain = true
                                    // This ends only the current lambda call, so the loop goes on
                                    // over the remaining ids. isContain stays true.
                                    return@continueb
                                }
                            }
                            if (!isContain) {
                                noModelList.add(voViewPort)
                            }
                        } else {
                            noModelList.add(voViewPort)
                        }
                    }
                    // Removal runs on a copy, so the mapped list is left unchanged and kept items
                    // stay in their original order.
                    val outList = list.toMutableList()
                    outList.removeAll(noModelList)
                    outList
                }

    }

    /**
     * 获取模型视点集合
     */
    fun getProjectslViewPort(screen: VoViewportScreen?): Observable<List<VoViewPort>> {
        // Same source as above, but with no model filter.
        return viewportRepository.getProjectViewports(AppBaseCache.getInstance().belongtoId, screen)
                .map<List<VoViewPort>> { BaseEntityMapper.toVoViewports(it) }
    }

    /**
     * 创建视点
     */
    fun createViewport(title: String, groupId: String, remark: String, modelIds: List<String>, poesom: String, preview: String?): Observable<VoViewPort> {
        // When preview is null or empty, postMedias still runs with an empty list. Its FileInfo,
        // typed nullable, is forwarded to createViewport as is.
        val media = ArrayList<VoMedia>()
        if (!TextUtils.isEmpty(preview)) {
            // The preview path fills both of the first two fields. The last two arguments are 0
            // and false.
            media.add(VoMedia(preview!!, preview, 0, false))
        }
        return baseRemoteDataRepository.postMedias(media, null, null).flatMap { fileInfo: FileInfo? ->
            viewportRepository.createViewport(title, groupId, remark, modelIds, fileInfo, poesom)
        }
    }

    fun getViewport(viewportId: String): Observable<VoViewPort> {
        return viewportRepository.getViewport(viewportId)
                .map { BaseEntityMapper.toVoViewPort(it) }
    }

    /**
     * 删除视点
     */
    fun deleteViewport(viewportId: String): Observable<ResultEnum> {
        // Only the id is sent. No belongtoId is added here.
        return viewportRepository.deleteViewport(viewportId)
    }

    /**
     * 更新视点
     */
    fun updateViewport(viewportId: String, title: String, groupId: String, remark: String): Observable<ResultEnum> {
        return viewportRepository.updateViewport(viewportId, title, groupId, remark)
    }

    /**
     * 获取分组集合
     */
    fun getProjectViewportGroups(): Observable<List<VoViewPortGroup>> {
        // Groups are read for the cached belongtoId and mapped to view objects.
        return viewportRepository.getProjectViewportGroups(AppBaseCache.getInstance().belongtoId)
                .map<List<VoViewPortGroup>> { ViewportMapper.toVoViewportGroups(it) }
    }
}
