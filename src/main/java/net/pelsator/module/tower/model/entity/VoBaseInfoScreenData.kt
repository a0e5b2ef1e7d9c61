package net.pelsator.module.tower.model.entity

import java.io.Serializable

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * Description : 塔机-基本信息筛选数据的出入载体
 */
data class VoBaseInfoScreenData(
        var startDeadline: String = "",
        var endDeadline: String = "") : Serializable, VoObject
