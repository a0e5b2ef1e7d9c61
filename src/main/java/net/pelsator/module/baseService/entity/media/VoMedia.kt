/*
 * Local or remote media item used by the picture display layer. Its fileId doubles as either a
 * server id or a file path. The companion converts lists of VoMedia to Pictures, NetMedias, ids
 * and thumbnail paths. It also builds VoMedia from PictureShowItems or plain paths, and its list
 * helpers return an empty list for null input.
 */
package net.pelsator.module.baseService.entity.media

import android.text.TextUtils

import java.io.File

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.ui.yzadater.PictureShowItem
import net.pelsator.module.baseService.entity.picture.Picture

class VoMedia : PictureShowItem, VoObject {

    val fileId: String?
    var thumbnail: String?
    val time: Int
    val isOrigin: Boolean

    /**
     * The superclass receives the values in the order fileId, time, thumbnail, isOrigin, which
     * differs from this constructor's order.
     */
    constructor(fileId: String?, thumbnail: String?, time: Int, isOrigin: Boolean) : super(fileId, time, thumbnail, isOrigin) {
        this.fileId = fileId
        this.thumbnail = thumbnail
        this.time = time
        this.isOrigin = isOrigin
    }

    /**
     * Local means the id looks like a path: "/sdcard/a.jpg" gives true and "abc123" gives false. A
     * null fileId throws.
     */
    val isLocal: Boolean
        get() = fileId!!.contains(File.separator)


    companion object {
        // Every entry is kept, with no check for empty values, unlike NetMedia.toPictrues.
        fun toPictures(voMedias: List<VoMedia>?): List<Picture> {
            val pictures = ArrayList<Picture>()
            if (voMedias == null || voMedias.isEmpty()) return pictures
            for (voMedia in voMedias) {
                pictures.add(Picture(voMedia.fileId, voMedia.thumbnail))
            }
            return pictures
        }

        // The Int time is widened to Double, so 15 becomes 15.0.
        fun toNetMedias(voMedias: List<VoMedia>?): MutableList<NetMedia> {
            val netMedias = ArrayList<NetMedia>()
            if (voMedias == null || voMedias.isEmpty()) return netMedias
            for (voMedia in voMedias) {
                netMedias.add(NetMedia(voMedia.fileId, voMedia.thumbnail,
                        voMedia.time.toDouble()))
            }
            return netMedias
        }

        fun toIds(voMedias: List<VoMedia>?): List<String> {
            val ids = ArrayList<String>()
            if (voMedias == null || voMedias.isEmpty()) return ids
            for (voMedia in voMedias) {
                // A null fileId throws here.
                ids.add(voMedia.fileId!!)
            }
            return ids
        }

        // The result is true only for a non-empty list where every time is 0. For example, times
        // [0,0] give true, [0,3] give false, and an empty or null list gives false.
        fun isImage(voMedias: List<VoMedia>?): Boolean {
            if (voMedias == null || voMedias.isEmpty()) return false
            for (voMedia in voMedias) {
                if (voMedia.time != 0) {
                    return false
                }
            }
            return true
        }

        fun toThums(voMedias: List<VoMedia>): List<String> {
            val paths = ArrayList<String>()
            if (voMedias.isEmpty()) return paths
            for (voMedia in voMedias) {
                // Null thumbnails are skipped, but empty strings are kept.
                if (voMedia.thumbnail == null) continue
                paths.add(voMedia.thumbnail!!)
            }
            return paths
        }

        fun fromItem(pictureShowItem: PictureShowItem?): VoMedia? {
            if (pictureShowItem == null) {
                return null
            }
            // The item's path becomes fileId and its videoThumnail becomes thumbnail, while
            // duration is narrowed with toInt().
            return VoMedia(pictureShowItem.path, pictureShowItem.videoThumnail, pictureShowItem.duration.toInt(), pictureShowItem.isOringin)

        }
        // Elements are non-null, so fromItem never returns null here and no item is dropped.
        fun fromItems(pictureShowItems: List<PictureShowItem>?): List<VoMedia>? {
            if (pictureShowItems == null || pictureShowItems.isEmpty()) {
                return ArrayList<VoMedia>()
            }
            val voMedias = ArrayList<VoMedia>()
            for (pictureShowItem in pictureShowItems) {
                val voMedia = fromItem(pictureShowItem)
                if (voMedia != null) {
                    voMedias.add(voMedia)
                }
            }
            return voMedias
        }

        fun fromPath(path: String?): VoMedia? {
            if (path == null || TextUtils.isEmpty(path)) {
                return null
            }
            // The path serves as both fileId and thumbnail, and time 0 makes isImage count it as
            // an image.
            return VoMedia(path, path, 0, false)
        }

        // Empty strings make fromPath return null and are dropped, so ["a.jpg", ""] yields one
        // VoMedia.
        fun fromPaths(paths: List<String>?): List<VoMedia>? {
            if (paths == null || paths.isEmpty()) {
                return ArrayList<VoMedia>()
            }
            val voMedias = ArrayList<VoMedia>()
            for (path in paths) {
                val voMedia = fromPath(path)
                if (voMedia != null) {
                    voMedias.add(voMedia)
                }
            }
            return voMedias
        }
    }


}
