/*
 * Carries what the UI collects to issue a moment: text, video, pictures, model ids and location.
 * Video duration can be written only through setVideoDuration.
 */
package net.pelsator.module.moments.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.media.VoMedia

/**
 * @brief 与UI进行沟通的项目动态实体类
 */

class VoIssueMoment : VoObject{
    var content: String? = ""
    private var videoDuration: Long? = 0
    var video: String? = ""
    var pictures: List<VoMedia>? = null
    var modelIds: List<String>? = null
    var location: String? = ""

    fun setVideoDuration(videoDuration: Long?) {
        this.videoDuration = videoDuration
    }
}
