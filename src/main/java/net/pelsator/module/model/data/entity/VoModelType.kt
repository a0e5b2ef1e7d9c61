/*
 * Holds a model component type with its selection flag and optional tag list.
 */
package net.pelsator.module.model.data.entity

/**
 * @description BIM模型构件类型列表
 */
class VoModelType(val id : String? , val name : String? , private val projectId : String? , var isSelected :Boolean ) {
    var tags : List<VoModelTag>? = null
}
