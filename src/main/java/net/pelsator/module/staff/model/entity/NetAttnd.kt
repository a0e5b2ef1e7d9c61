package net.pelsator.module.staff.model.entity

import net.pelsator.lib.base.entity.net.NetObject

/**
 * 考勤模型
 */
data class NetAttnd (
        val staffId: String? = "",
        val unitName: String? = "",
        val craftName: String? = "",
        val name: String? = "",
        val card: String? = "",
        val actualCount: Int = 0,
        val planCount: Int = 0
):NetObject
