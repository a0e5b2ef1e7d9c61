/*
 * Holds one request to join as a member: the invitation's own fields, plus the requesting user, a
 * numeric status, who invited and approved it and when, a remark, and the target position and
 * structure.
 */
package net.pelsator.module.user.user.model.entity.invitation

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.user.VoUser

/**
 * Every property is a nullable var with a default, so an instance can be built with no arguments;
 * equality and copy cover all twenty-two.
 */
data class VoMemberRequest(
        var id:             String? = "",
        var hostId:         String? = "",
        var qrCode:         String? = "",
        var type:           Int?    = 0,
        var createAt:       String? = "",
        var createBy:       String? = "",
        var expiredAt:      String? = "",
        var userId:         String? = "",
        var status:         Int?    = 0,
        var invitationId:   String? = "",
        var invitedBy:      String? = "",
        var invitedAt:      String? = "",
        var approvedBy:     String? = "",
        var approvedByName: String? = "",
        var approvedAt:     String? = "",
        var remark:         String? = "",
        var positionId:     String? = "",
        var positionName:   String? = "",
        var structureId:    String? = "",
        var structureName:  String? = "",
        var voUser:         VoUser? = null,
        var inviteByName:   String? = ""
): VoObject
