/*
 * Only TOPIC exists; its key stays private, exposing just the string value.
 */
package net.pelsator.module.baseService.entity.type

/**
 * 关联资源类型枚举
 */
enum class AssociateResourceEnum(private val key: Int, val value: String) {
    TOPIC(0, "topic");
}
