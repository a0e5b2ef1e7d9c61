package net.pelsator.module.staff.model.entity

/**
 * 违规筛选类
 */
class VoVioScreen {
    // 单位
    val unitIds: MutableList<String> = mutableListOf()

    // 工种
    var craftIds: MutableList<String> = mutableListOf()
}
