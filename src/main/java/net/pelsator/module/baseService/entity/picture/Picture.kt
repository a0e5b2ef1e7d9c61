/*
 * Carries a picture location and its thumbnail as one value that can travel in Android parcels,
 * and turns a list of them into a JSON array of objects with "picture" and "thumbnail" keys. The
 * parcel constructor reads the two strings in the same order writeToParcel writes them: picture
 * first, then thumbnail.
 */
package net.pelsator.module.baseService.entity.picture

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class Picture(val picture: String?, val thumbnail: String?) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(picture)
        parcel.writeString(thumbnail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Picture> {
        override fun createFromParcel(parcel: Parcel): Picture {
            return Picture(parcel)
        }

        override fun newArray(size: Int): Array<Picture?> {
            return arrayOfNulls(size)
        }

        @Throws(JSONException::class)
        fun toJsonArray(pictures: List<Picture?>?): JSONArray {
            val array = JSONArray()
            pictures?.forEach {
                if (it != null) {
                    val jsonObject = JSONObject()
                    jsonObject.put("picture", it.picture)
                    jsonObject.put("thumbnail", it.thumbnail)
                    array.put(jsonObject)
                }
            }
            return array
        }
    }
}
