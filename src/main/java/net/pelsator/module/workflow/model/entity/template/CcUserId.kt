/*
 * A plain user record of id, avatar, name, nickname and phone, each defaulting to an empty string.
 */
package net.pelsator.module.workflow.model.entity.template

data class CcUserId(var _id:String = "", var avatar:String = "", var name:String = "",
                    var nickName:String = "", var phoneNumber:String = "")
