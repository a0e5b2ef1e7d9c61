/*
 * Describes one cell of a project. Outside code sees only its id and name; the project id, links,
 * audit fields and alarmTo list are private.
 */
package net.pelsator.module.monitorchart.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.link.NetAssociateEntity

class NetCell(
        @SerializedName("_id")val id : String = "",
        private var projectId : String = "",
        val name :String = "",
        private var links : List<NetAssociateEntity> = arrayListOf(),
        private var createdAt : String = "",
        private var createdBy : String = "",
        private var updatedAt : String = "",
        private var updatedBy : String = "",
        private var alarmTo  : List<String> = arrayListOf()

): NetObject
