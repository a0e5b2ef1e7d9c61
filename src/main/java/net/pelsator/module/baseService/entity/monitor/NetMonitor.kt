/*
 * Holds a monitor record that Gson reads from JSON: its name, device name and URL, public flag,
 * ranges, project, purpose, timestamps and linked NetAssociateEntity items.
 */
package net.pelsator.module.baseService.entity.monitor

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.link.NetAssociateEntity

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * that Gson can use: keys missing from the JSON keep these defaults, while an explicit JSON null
 * leaves the field null. Gson fills id from the JSON key _id.
 */
data class NetMonitor(
        val name: String? = "",
        val deviceName: String? = "",
        val deviceUrl: String? = "",
        val `public`: Int? = 0,
        val ranges: List<String>? = emptyList(),
        val projectId: String? = "",
        val useFor: String? = "",
        val updateAt: String? = "",
        val createAt: String? = "",
        @SerializedName("_id")
        val id: String? = "",
        val entity: List<NetAssociateEntity>? = mutableListOf()
) : NetObject
