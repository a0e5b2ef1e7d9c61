/*
 * Statuses 0 to 3; statusName is private, so only status is exposed.
 */
package net.pelsator.module.baseService.entity.hotwork

enum class HotworkStatusEnum(private val statusName: String, val status: Int){
    STATUS0("巡查", 0),
    STATUS1("已巡查", 1),
    STATUS2("已完成", 2),
    STATUS3("已办结", 3)
}
