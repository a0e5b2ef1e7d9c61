/*
 * Holds one programme plan as read from the network. It keeps its project id, name, state code,
 * programme count and audit fields, with users given as id strings. Every field defaults to an
 * empty string or zero.
 */
package net.pelsator.module.programme.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * Gson fills id from the JSON key _id.
 */
class NetProgrammePlan(@SerializedName("_id") val id: String = "",
                       val projectId : String = "",
                       val name : String = "",
                       val state : Int = 0,
                       val programmesNumber : Int = 0,
                       val createdAt : String = "",
                       val createdBy : String = "",
                       val updatedAt : String = "",
                       val updatedBy : String = "",
                       val currentAssignTo : String = ""): NetObject
