/*
 * Carries one comment on a sheet form: its text, @-mentions, media, voice clip and attached
 * documents. picturesId derives a list of picture ids from the media list.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.media.VoMedia

data class VoSheetComment constructor(val id: String?,
                                      val formId: String?, var nodeId: String?,
                                      val content: String?,
                                      val at: MutableList<String>? = ArrayList(),
                                      val media: MutableList<VoMedia>? = ArrayList(),
                                      val voice: VoMedia?,
                                      var documents: MutableList<VoFile>? = ArrayList(),
                                      val createdBy: String?,
                                      val createdAt: String?,
                                      var nodeName: String = "") {

    /**
     * Computed again on each read, so it follows later changes to the media list. A null or empty
     * media list gives an empty list.
     */
    val picturesId: List<String>
        get() {
            val pictures: MutableList<String> = ArrayList()
            if (media != null && !media.isEmpty()) {
                for (media in media) {
                    // judgeString is given thumbnail and fileId for each item, and its result is
                    // added only when isNull does not treat it as null. judgeString is evaluated
                    // twice for each item that is kept.
                    if (!YZTextUtils.isNull(YZTextUtils.judgeString(media.thumbnail, media.fileId)))
                        pictures.add(YZTextUtils.judgeString(media.thumbnail, media.fileId))
                }
                return pictures
            } else return emptyList()
        }
}
