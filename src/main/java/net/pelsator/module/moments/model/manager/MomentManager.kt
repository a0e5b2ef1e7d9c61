/*
 * Turns moment data from the moment repository into display-ready VoMoment objects, and sends
 * moment, comment and like actions through that repository. Creating a moment first uploads its
 * pictures and optional video through the base repository, then hands the returned file info to
 * the moment repository. Each call that returns moments maps every NetMoment through toVo. toVo
 * resolves names, avatars and user JSON through the user provider fetched from the router when the
 * manager is built. When that provider is null, names and avatars stay unset, the comment list
 * comes out empty and likes are not filled.
 */
package net.pelsator.module.moments.model.manager

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.baseService.ui.photo.PictureItem
import net.pelsator.module.baseService.entity.moment.VoVideo
import net.pelsator.module.moments.model.api.MomentResultEnum
import net.pelsator.module.moments.model.entity.NetMoment
import net.pelsator.module.moments.model.entity.VoIssueMoment
import net.pelsator.module.moments.model.entity.VoMoment
import net.pelsator.module.moments.model.entity.VoMomentComment
import net.pelsator.module.moments.model.moment.MomentDataRepository
import rx.Observable

class MomentManager {
    private val momentRepository: MomentDataRepository = MomentDataRepository()
    private val baseRepository: BaseRepository = BaseRepository()
    private var appBaseCache = AppBaseCache.getInstance()
    /**
     * Looked up once per manager; a null navigation result leaves this null, and toVo then skips
     * every user lookup.
     */
    private var iUserProvider: IUserProvider? = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider?

    fun createMoment(voIssueMoment : VoIssueMoment, category : String): Observable<MomentResultEnum> {
        // Read when createMoment is called, before the upload starts, and captured by the flatMap
        // below.
        val belongId = AppBaseCache.getInstance().belongtoId
        // The video goes up as a one-element list only when its path is non-empty, otherwise null;
        // the moment is created once for each file info the upload emits.
        return baseRepository.postMedias(voIssueMoment.pictures, if (TextUtils.isEmpty(voIssueMoment.video)) null else arrayListOf(voIssueMoment.video!!), null)
                .flatMap { fileInfo -> momentRepository.createMoment(belongId, voIssueMoment.content, voIssueMoment.location, voIssueMoment.modelIds, category, fileInfo) }

    }

    /**
     * 删除move

     */
    fun deleteMoment(momentId : String): Observable<MomentResultEnum> {
        return momentRepository.deleteMoment(momentId)
    }

    /**
     * 删除评论

     */
    fun deleteMomentComment(commentId : String): Observable<Int> {
        return momentRepository.deleteMomentComment(commentId).map { t -> t }
    }


    /**
     * 查询moving 根据类型以及pageindex & pagesize

     */
    fun getMoments(pageIndex : Int, pageSize : Int, momentId : String, category : String): Observable<List<VoMoment>>? {
        // A null or empty page becomes an empty list, so subscribers never receive null here.
        return momentRepository.getMoments(pageIndex, pageSize, momentId, category)
                .map { listMoments ->
                    if (listMoments != null && listMoments.isNotEmpty())
                        toVos(listMoments)
                    else
                        emptyList<VoMoment>()
                }
    }

    fun updateComment(momentId : String, to : String, comment : String): Observable<VoMoment?>? {
        // A null repository result passes through as null instead of being mapped.
        return momentRepository.updateMomentComment(momentId, to, comment).map({ t -> if (t == null) null else toVo(t) })
    }

    fun updateLike(momentId : String, isLike : Boolean): Observable<VoMoment?> {
        return momentRepository.updateMomentLike(momentId, isLike).map { t -> if (t == null) null else toVo(t)}
    }


    fun getMomentById(momentId: String): Observable<VoMoment?>{
        return momentRepository.getMomentById(momentId).map { t -> if (t == null) null else toVo(t)}
    }


    /**
     * Keeps the input order, one VoMoment per NetMoment.
     */
    private fun toVos(list : List<NetMoment>): List<VoMoment> {
        val result = ArrayList<VoMoment>()
        list.forEach { result.add(toVo(it)) }
        return result
    }

    private fun toVo(moment :NetMoment): VoMoment {
        val result = VoMoment()
        val provider = iUserProvider
        result.id = moment.id
        if (provider != null) {
            // With a provider present, a null createdBy throws here.
            result.userName = provider.getUserShowName(moment.createdBy!!)
            result.avatar = provider.getUserAvator(moment.createdBy!!)
        }
        result.content = moment.content
        result.creatAt = moment.createdAt
        result.setCreateBy(moment.createdBy)
        result.location = moment.location
        // True only when the cached current user id equals the creator id.
        result.isOwn = appBaseCache.userId == moment.createdBy

        if (!moment.media.isEmpty()) {
            val pics = ArrayList<PictureItem>()
            for (media in moment.media) {
                // Media with time 0 or less count as pictures; positive time means video, e.g.
                // time 15 becomes a VoVideo with time 15.0, and a later video overwrites an
                // earlier one.
                if (media.time <= 0) {
                    //add pic
                    val item = PictureItem()
                    item.type = "image"
                    // Uses the file id when present and falls back to the thumbnail.
                    if (!YZTextUtils.isNull(media.fileId))
                        item.path = media.fileId
                    else
                        item.path = media.thumbnail

                    pics.add(item)
                } else {
                    val vo = VoVideo()
                    vo.fileId = media.fileId!!
                    vo.thumbnail = media.thumbnail!!
                    vo.time = media.time.toFloat()
                    result.video = vo
                }
            }
            // Set to an empty list when every media item is a video; left untouched when there is
            // no media.
            result.pictureList = pics
        }
        // Built from the full media list, pictures and videos alike.
        result.medias = BaseEntityMapper.toVoMedias(moment.media)
        // map comments
        if (moment.comments != null) {
            val comments = ArrayList<VoMomentComment>()
            for (comment in moment.comments) {
                val momentComment = VoMomentComment()
                momentComment.id = comment.id
                momentComment.content = comment.content
                momentComment.createdAt = comment.createdAt
                momentComment.momentId = comment.momentId
                momentComment.updatedAt = comment.updatedAt
                momentComment.updatedBy = comment.updatedBy
                // Without a provider no comment is added, yet the empty list is still assigned
                // below.
                if (provider != null) {
                    // A null or empty user id skips the lookup, leaving that user field null.
                    var createdUserJson = if (YZTextUtils.isNull(comment.createdBy)) null else provider.getJsonUser(comment.createdBy!!)
                    var toUserJson = if (YZTextUtils.isNull(comment.responseTo)) null else provider.getJsonUser(comment.responseTo!!)
                    if (!YZTextUtils.isNull(createdUserJson))
                        momentComment.createdBy = JsonSerializer.getInstance().deserialize(createdUserJson!!, VoUser::class.java)
                    if (!YZTextUtils.isNull(toUserJson))
                        momentComment.responseTo = JsonSerializer.getInstance().deserialize(toUserJson!!, VoUser::class.java)
                    comments.add(momentComment)
                }
            }
            result.comments = comments
        }

        // map likes
        if (moment.likes != null && provider != null) {
            val likes = ArrayList<VoUser>()
            for (like in moment.likes) {
                val userJson = if (YZTextUtils.isNull(like)) null else provider.getJsonUser(like!!)
                if (!YZTextUtils.isNull(userJson)) {
                    val voUser = JsonSerializer.getInstance().deserialize(userJson!!, VoUser::class.java)
                    likes.add(voUser)
                    // The same list object is assigned on each match, so it ends up holding every
                    // resolved user; if none resolve, likes keeps its default.
                    result.likes = likes
                }
            }
        }

        result.models = BaseEntityMapper.toVoModels(moment.model)

        return result
    }
}
