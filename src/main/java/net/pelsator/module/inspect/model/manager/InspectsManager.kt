/*
 * Reads, creates, updates, handles, closes and deletes inspects through InspectRespository, taking
 * the current belongtoId from AppBaseCache each time a method is called and mapping network
 * entities to view objects with InspectEntityMapper. Create, update and handle first upload local
 * media through BaseRepository.postMedias, then use flatMap to hand the resulting FileInfo to the
 * repository call. Write methods post an InspectStateChangeEvent on the default EventBus so
 * listeners can refresh. Most methods post it only on a success result, but updateInspect posts it
 * for every result.
 */
package net.pelsator.module.inspect.model.manager

import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.inspect.contract.IInspectContract.IInspectHandleView
import net.pelsator.module.inspect.contract.IInspectContract.IInspectHandleView.HandleEnum
import net.pelsator.module.inspect.contract.IInspectContract.IInspectPresenter.CloseInspectEnum
import net.pelsator.module.inspect.event.InspectStateChangeEvent
import net.pelsator.module.inspect.model.entity.InspectCreateResultEnum
import net.pelsator.module.inspect.model.entity.InspectResultEnum
import net.pelsator.module.inspect.model.entity.VoInspect
import net.pelsator.module.inspect.model.entity.VoInspectDetail
import net.pelsator.module.inspect.model.inspect.InspectRespository
import net.pelsator.module.inspect.model.mapper.InspectEntityMapper
import org.greenrobot.eventbus.EventBus
import rx.Observable

/**
 * 质量以及安全的检查项 模型层的 manager
 */
class InspectsManager {
    /**
     * Internal so functions in this package, such as InspectCountsByTypeFunc, can issue their
     * count requests through this same repository.
     */
    internal val inspectRespository: InspectRespository = InspectRespository()
    private val appBaseCache: AppBaseCache = AppBaseCache.getInstance()
    private var organizationSyncProvider: ISyncProvider? = null
    /**
     * Resolved through ARouter when the manager is built, so the cast throws at construction if
     * the route yields null or a type that is not IUserProvider.
     */
    private val userProvider: IUserProvider =
            ARouter.getInstance().build("/user/provider").navigation() as IUserProvider

    private val baseRepository: BaseRepository = BaseRepository()

    fun getInspectsByType(category: String, type: String): Observable<List<VoInspect>> {
        // Read once so that the request and the mapper use the same id, even if the cache changes
        // before the result arrives.
        val belongtoId = appBaseCache.belongtoId
        return inspectRespository.getInspectsByType(belongtoId, category, type).map { list -> InspectEntityMapper.toVoList(belongtoId, list) }
    }


    fun getInspect(id: String): Observable<VoInspectDetail> {
        val projectId = appBaseCache.belongtoId
        // A null inspect skips the organization sync and goes straight to the mapper. Otherwise
        // the sync runs for the inspect's own projectId, falling back to the cached id, and its
        // result is replaced by the inspect itself.
        return inspectRespository.getInspect(id).flatMap { inspect -> if (inspect == null) Observable.just(null) else getOrganizations(inspect.projectId ?: projectId).map { inspect } }
                .map { inspect -> InspectEntityMapper.toVoDetail(projectId, userProvider, inspect) }
    }

    fun getInspectFile(id: String): Observable<String> {
        return inspectRespository.getInspectFile(id)
    }

    fun getAccurateInspect(category: String, type: String, num: String): Observable<List<VoInspect>> {
        val belongtoId = appBaseCache.belongtoId
        // Works like getInspectsByType, except that num is passed to the repository as an extra
        // argument.
        return inspectRespository.getAccurateInspect(belongtoId, category, type, num).map { list -> InspectEntityMapper.toVoList(belongtoId, list) }
    }


    fun createInspect(category: String, status: Int, name: String, info: String, content: String, deadline: String, unit: String, toId: String, yzId: String, ccIds: List<String>, files: List<VoFile>, isDraft: Boolean, links: List<VoLink>?, medias: List<VoMedia>?, fileId: String?): Observable<InspectCreateResultEnum> {
        val projectId = appBaseCache.belongtoId
        // A fileId is uploaded together with the medias unless YZTextUtils.isNull rejects it, in
        // which case null is passed. Attached files travel only as ids from VoFile.getDocIds, and
        // the event is posted only for INSPECT_CREATE_SUCCESS.
        return baseRepository.postMedias(medias, if (YZTextUtils.isNull(fileId)) null else arrayListOf(fileId!!), null).flatMap { fileInfo -> inspectRespository.createInspect(projectId, category, status, name, info, content, deadline, unit, toId, yzId, ccIds, VoFile.getDocIds(files), isDraft, links, fileInfo).doOnNext({ inspectCreateResultEnum -> if (inspectCreateResultEnum == InspectCreateResultEnum.INSPECT_CREATE_SUCCESS) EventBus.getDefault().post(InspectStateChangeEvent()) }) }
    }

    fun updateInspect(inspectId: String, status: Int, name: String, info: String, content: String, deadline: String, unit: String, toId: String, yzId: String, ccIds: List<String>, files: List<VoFile>, isDraft: Boolean, links: List<VoLink>?, nets: List<VoMedia>?, medias: List<VoMedia>?, video: VoMedia?): Observable<InspectCreateResultEnum> {
        val projectId = appBaseCache.belongtoId
        // Only a video marked isLocal is uploaded here. A non-local video is attached as it is,
        // and only in the branch below where there is no upload result.
        return baseRepository.postMedias(medias, if (video != null && video.isLocal) arrayListOf(video.fileId!!) else null, null).flatMap { uploadedInfo ->
            var fileInfo: FileInfo? = uploadedInfo
            // When the upload returns pictures, the remote nets are appended after them, so 2
            // uploaded pictures plus 3 nets give 5. Videos keep whatever the upload returned.
            if (fileInfo != null) {
                if (fileInfo.pictures != null) {
                    val list = fileInfo.pictures!!.toMutableList()
                    if (nets != null) {
                        list.addAll(VoMedia.toNetMedias(nets))
                    }
                    fileInfo.pictures = list
                }
            } else {
                // With no upload result, a new FileInfo carries only the nets and, if present, the
                // video converted as it is.
                fileInfo = FileInfo()
                fileInfo.pictures = VoMedia.toNetMedias(nets)
                if (video != null) {
                    val videos = arrayListOf(video)
                    fileInfo.videos = VoMedia.toNetMedias(videos)
                }
            }
            // Null links become an empty list. Unlike the create method, this one posts the event
            // for every emitted result, whether or not it is a success.
            inspectRespository.updateInspect(inspectId, projectId, status, name, info, content, deadline, unit, toId, yzId, ccIds, VoFile.getDocIds(files), isDraft, if (links == null) ArrayList() else links, fileInfo).doOnNext({ inspectCreateResultEnum ->
                EventBus.getDefault().post(InspectStateChangeEvent())
            })
        }
    }


    fun deleteDraft(id: String): Observable<InspectResultEnum> {
        // The event is posted only when the deletion reports RESULT_SUCCESS.
        return inspectRespository.deleteInspectDraft(id).doOnNext({ inspectResultEnum -> if (inspectResultEnum == InspectResultEnum.RESULT_SUCCESS) EventBus.getDefault().post(InspectStateChangeEvent()) })
    }

    fun handleInspect(inspectId: String, toId: String, verifyId: String, handleType: String, handleContent: String, fileType: String, files: List<VoFile>, status: Int, locals: List<VoMedia>, fileId: String?, mediaKey: String?): Observable<HandleEnum> {
        val belongtoId = appBaseCache.belongtoId
        // Local media and a usable fileId are uploaded first. The mediaKey and handle fields are
        // then passed to the repository unchanged, and the event is posted only on SUCCESS.
        return baseRepository.postMedias(locals, if (YZTextUtils.isNull(fileId)) null else arrayListOf(fileId!!), null).flatMap { fileInfo ->
            inspectRespository.handleInspect(belongtoId, inspectId, toId, verifyId, handleType, handleContent, fileType, VoFile.getDocIds(files), status, fileInfo, mediaKey).doOnNext({
                if (it == IInspectHandleView.HandleEnum.SUCCESS) {
                    EventBus.getDefault().post(InspectStateChangeEvent())
                }
            })
        }
    }

    fun closeInspect(inspectId: String): Observable<CloseInspectEnum> {
        val belongtoId = appBaseCache.belongtoId
        return inspectRespository.closeInspect(belongtoId, inspectId).doOnNext {
            if (it == CloseInspectEnum.SUCCESS) {
                EventBus.getDefault().post(InspectStateChangeEvent())
            }
        }
    }


    /**
     * Emits only RESULT_SUCCESS. Without a provider it returns at once. With one, each sync
     * emission maps to success and any error is swallowed, so a failed sync still lets getInspect
     * load the detail. If the sync completes without emitting, however, getInspect emits nothing
     * for that inspect.
     */
    private fun getOrganizations(projectId: String): Observable<InspectResultEnum> {
        if (organizationSyncProvider == null)
            return Observable.just(InspectResultEnum.RESULT_SUCCESS)
        else {
            //获取所有的成员和部门列表
            return (organizationSyncProvider!!.sync(projectId) as Observable<*>)
                    .map { _ -> InspectResultEnum.RESULT_SUCCESS }
                    .onErrorResumeNext { Observable.just(InspectResultEnum.RESULT_SUCCESS) }
        }
    }
}
