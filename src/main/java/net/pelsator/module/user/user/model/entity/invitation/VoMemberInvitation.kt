package net.pelsator.module.user.user.model.entity.invitation

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * @brief 成员邀请
 */
data class VoMemberInvitation(
        @SerializedName("_id")var id:          String? = "",
        var hostId:          String? = "",
        var qrCode:          String? = "",
        var type:            Int?    = 0,
        var createAt:        String? = "",
        var createBy:        String? = "",
        var expiredAt:       String? = ""
): VoObject
