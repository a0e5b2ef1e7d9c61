/*
 * Network form of a media item, made up of a file id, a thumbnail and a time, that Gson can
 * deserialize. The companion builds org.json payloads from NetMedia lists or single items and
 * converts lists to Picture objects. Empty strings are left out of the JSON. The list form and the
 * single-item form treat a zero time differently.
 */
package net.pelsator.module.baseService.entity.media

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.picture.Picture

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Gson fills fileId from either the "fileId" key or the "picture" key.
 */
class NetMedia(
        @SerializedName(alternate = ["picture"], value = "fileId") var fileId: String? = "",
        var thumbnail: String? = "",
        var time: Double = 0.toDouble()): NetObject{

    companion object {
        fun toJsonArray(netMedias: List<NetMedia>?): JSONArray {
            val jsonArray = JSONArray()
            // A null or empty list gives an empty JSONArray.
            if (netMedias == null || netMedias.isEmpty()) return jsonArray
            for (netMedia in netMedias) {
                val jsonObj = JSONObject()
                if (!TextUtils.isEmpty(netMedia.fileId)) {
                    jsonObj.put("fileId", netMedia.fileId)
                }
                if (!TextUtils.isEmpty(netMedia.thumbnail)) {
                    jsonObj.put("thumbnail", netMedia.thumbnail)
                }
                // The list form always writes time. A zero is written as the integer 0, so 12.5
                // gives "time":12.5, while 0.0 gives "time":0.
                if (netMedia.time != 0.toDouble()) {
                    jsonObj.put("time", netMedia.time)
                } else {
                    jsonObj.put("time", 0)
                }
                jsonArray.put(jsonObj)
            }
            return jsonArray
        }

        /**
         * Unlike toJsonArray, this leaves time out entirely when it is zero. org.json's put throws
         * JSONException when the double is NaN or infinite.
         */
        @Throws(JSONException::class)
        fun toJsonObj(netMedia: NetMedia): JSONObject {
            val jsonObj = JSONObject()
            if (!TextUtils.isEmpty(netMedia.fileId)) {
                jsonObj.put("fileId", netMedia.fileId)
            }
            if (!TextUtils.isEmpty(netMedia.thumbnail)) {
                jsonObj.put("thumbnail", netMedia.thumbnail)
            }
            if (netMedia.time != 0.toDouble()) {
                jsonObj.put("time", netMedia.time)
            }
            return jsonObj
        }

        /**
         * Only entries where both fileId and thumbnail are non-empty become a Picture; all other
         * entries are skipped.
         */
        fun toPictrues(netMedias: List<NetMedia>?): List<Picture> {
            val pictures = ArrayList<Picture>()
            if (netMedias == null || netMedias.isEmpty()) return pictures
            for (netMedia in netMedias) {
                if (!TextUtils.isEmpty(netMedia.fileId)
                        && !TextUtils.isEmpty(netMedia.thumbnail)) {
                    pictures.add(Picture(netMedia.fileId, netMedia.thumbnail))
                }
            }
            return pictures
        }
    }
}
