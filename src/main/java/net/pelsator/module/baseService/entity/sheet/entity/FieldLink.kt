package net.pelsator.module.baseService.entity.sheet.entity

import java.io.Serializable

/**
 * 表单字段model
 */
data class FieldLink(var from: From? = null, var included: Boolean = true, var key: String? ="", var type: String="", var name: String? ="") : Serializable
