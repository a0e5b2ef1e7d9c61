/*
 * Holds one moment shaped for display, as showMoments and renderMomentDetail receive it: content,
 * video, media, pictures, models, author avatar and name, likes as users, comments and location.
 */
package net.pelsator.module.moments.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.moment.VoVideo
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.ui.photo.PictureItem

class VoMoment : VoObject{
    var id: String? = ""

    var content: String? = ""

    var video: VoVideo? = null

    /**
     * Starts as an empty list, while the other list properties here start null.
     */
    var medias: List<VoMedia>? = emptyList()

    //动态的图片
    var pictureList: List<PictureItem>? = null

    var models: List<VoModel>? = null

    var avatar: String? = ""

    var userName: String? = ""

    var likes: List<VoUser>? = null

    var creatAt: String? = ""

    var comments: List<VoMomentComment>? = null

    private var createBy: String? = ""

    var isOwn: Boolean = false

    var location: String? = ""

    /**
     * The only way to set createBy, which is private and has no getter.
     */
    fun setCreateBy(createBy: String?) {
        this.createBy = createBy
    }
}
