/*
 * Carries a user's profile: identity, contact details, work details and timestamps. Every field is
 * a nullable var that starts as an empty string, or as 0 for sex, so fields the JSON omits keep
 * these defaults.
 */
package net.pelsator.module.baseService.entity.user

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

data class NetUser(
        @SerializedName("_id")
        var id: String? = "",
        var name: String? = "",
        var nickName: String? = "",
        var avatar: String? = "",
        var phoneNumber: String? = "",
        var sex: Int? = 0,
        var city: String? = "",
        var work: String? = "",
        var company: String? = "",
        var project: String? = "",
        var position: String? = "",
        var createAt: String? = "",
        var updateAt: String? = "",
        var signature: String? = "",
        var email:String? ="",
        var countryCode:String? =""

) : NetObject {

}
