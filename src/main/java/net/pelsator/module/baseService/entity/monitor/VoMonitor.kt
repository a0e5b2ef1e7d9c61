/*
 * Mirrors NetMonitor's fields as a VoObject, but hides ranges and links VoLinkEntity items rather
 * than NetAssociateEntity.
 */
package net.pelsator.module.baseService.entity.monitor

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.link.VoLinkEntity

/**
 * entities is the only var and starts as null, so linked items can be assigned after construction.
 */
data class VoMonitor(
        val name: String? = "",
        val deviceName: String? = "",
        val deviceUrl: String? = "",
        val `public`: Int? = 0,
        private val ranges: List<String>? = emptyList(),
        val projectId: String? = "",
        val useFor: String? = "",
        val updateAt: String? = "",
        val createAt: String? = "",
        val id: String? = "",
        var entities: List<VoLinkEntity>? = null
) : VoObject
