/*
 * Describes one field together with its current value, as a value object; every parameter has a
 * default, so it can be built with no arguments.
 */
package net.pelsator.module.cost.base.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * The data-class equals and hashCode include the mutable value, isEmpty and isLinked, so changing
 * them changes the hash of a stored instance.
 */
data class GenelBaseField(private val _id: String = "",//编码
                          val name: String = "",//名称
                          val key: String = "",
                          val type: String = "",//类型
                          val fromType: String = "",//用于标记字段来自表格字段还是自定义字段
                          var value: String = "",
                          val require: Boolean = false,//是否必须
                          val options: List<String>? = ArrayList(),//选项列表
                          var isEmpty: Boolean = false,//是否为空
                          var isLinked: Boolean = false,//是否已经关联到了额外数据内容
                          val defaultValue: String? = ""//默认值
) : VoObject
