/*
 * One node of a project statistics tree. Its items list holds children of this same type, so
 * breakdowns can nest to any depth.
 */
package net.pelsator.module.user.user.model.entity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import net.pelsator.lib.base.entity.net.NetObject

/**
 * Several fields are private and have no accessor, so outside code can read only the public ones.
 * Gson still fills the private ones by reflection.
 */
class NetProjectStatisticItem constructor(
        val total: Int? = 0,
        private val user: String? = "",
        val status: Int? = 0,
        private val situation: String? = "",
        val items: List<NetProjectStatisticItem>? = ArrayList<NetProjectStatisticItem>(),
        val scale: String? = "",
        @field:SerializedName("_id")
        private val id: String? = "",
        val cost: Int? = 0,
        val buildingArea: Double? = 0.0,
        private val parent: String? = "",
        val name: String? = "",
        private val sortName: String? = "",
        val scope: String? = "",
        val type: String? = ""
) : NetObject
