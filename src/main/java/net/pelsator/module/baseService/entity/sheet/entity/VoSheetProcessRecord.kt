/*
 * Describes one entry in a sheet's process history: the assignee, the targets it was handed to,
 * and the creation and time stamps.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON key _id into id, and the other fields use their own names. Built from
 * Kotlin, each field defaults to an empty string or an empty list.
 */
data class VoSheetProcessRecord constructor(@SerializedName("_id")
                                            val id:  String ?="",
                                            val assignee:  String ?="",
                                            val assigneeName:  String ?="",
                                            val createdAt:  String ?="",
                                            val createdBy:  String ?="",
                                            val sourceId:  String ?="",
                                            val time:  String ?="",
                                            val toAssignee:  MutableList<String>?=ArrayList(),
                                            val toAssigneeName:  String ?="",
                                            val type:  String ?="")
