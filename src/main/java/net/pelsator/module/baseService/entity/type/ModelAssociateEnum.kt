/*
 * Maps each associate kind to the string value it carries; SELECTION uses selection_set.
 */
package net.pelsator.module.baseService.entity.type

/**
 * 关联类型枚举
 */
enum class ModelAssociateEnum(val value: String) {
    ENTITY("entity"), //构件
    SELECTION("selection_set"), //选择集
    VIEWPORT("viewport"),
    MODEL("model");  //模型
}
