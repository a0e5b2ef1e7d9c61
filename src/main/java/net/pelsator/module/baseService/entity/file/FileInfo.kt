/*
 * Holds the file, media and voice lists attached to one record, plus a tag, and turns its pictures
 * and videos into a single JSON array through NetMedia.toJsonArray. The no-argument constructor
 * sets every list to a new empty list and the tag to "".
 */
package net.pelsator.module.baseService.entity.file

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.media.NetMedia
import org.json.JSONArray

data class FileInfo(val files: MutableList<String>?,
               var pictures: MutableList<NetMedia>?,
               var videos: MutableList<NetMedia>?,
               var voiceEntity: MutableList<NetMedia>?,
               val voice: MutableList<String>,
               var tag: String): NetObject{

    companion object {
        /**
         * A null info gives an empty array. Otherwise pictures come before videos in the result,
         * and files, voice and voiceEntity are left out.
         */
        fun toMediaJson(info: FileInfo?): JSONArray {
            return if (info == null) {
                JSONArray()
            } else {
                val pictures = info.pictures
                val videos = info.videos
                val mediaList = ArrayList<NetMedia>()
                if (pictures != null && !pictures.isEmpty()) {
                  mediaList.addAll(pictures)
                }
                if (videos != null && !videos.isEmpty()) {
                    mediaList.addAll(videos)
                }
                NetMedia.toJsonArray(mediaList)
            }
        }
    }
    constructor() : this(ArrayList<String>(),
            ArrayList<NetMedia>(),
            ArrayList<NetMedia>(),
            ArrayList<NetMedia>(),
            ArrayList<String>(),"")

}
