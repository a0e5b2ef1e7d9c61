/*
 * Network form of a QR code record. Gson reads the JSON "_id" field into id, and every field
 * defaults to an empty string.
 */
package net.pelsator.module.baseService.entity.scan

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class NetQrCode(
        @SerializedName("_id")val id: String = "",
        val hostId :String = "",
        val code: String = "",
        val type: String = "",
        val rId: String = "",
        private val url: String = ""
) : NetObject
