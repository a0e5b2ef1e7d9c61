/*
 * Holds one standing-book entry as a data class implementing VoObject. Every property is nullable
 * and read-only, so an instance is built whole and changed only through copy.
 */
package net.pelsator.module.standingbook.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.user.VoUser

/**
 * applicants holds plain ids and applicantsUser holds VoUser objects. Nothing here keeps the two
 * lists aligned in length or order.
 */
data class VoStandingBook(
        val id:String?,

        val applicants:List<String>?,
        val applicantsUser: List<VoUser>?,
        val assignees:List<String>?,
        val ccUserIds:List<String>?,
        val createdAt:String?,
        val createdBy:String?,
        val userName:String?,
        val userAvatar:String?,
        val customData: CustomData?,
        val customized:Boolean?,
        val description:String?,
        val enable:Boolean?,
        val groupId:String?,
        val name:String?,
        val order:Int?,
        val processed:Boolean?,
        val projectId:String?,
        val status:Int?,
        val type:String?,
        val updatedAt:String?,
        val updatedBy:String?,
        val version:Int?
):VoObject
