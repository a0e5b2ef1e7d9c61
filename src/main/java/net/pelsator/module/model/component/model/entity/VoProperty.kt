/*
 * Groups editable parameters under an optional property group name; every field has a default, so
 * an empty instance can be built.
 */
package net.pelsator.module.model.component.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.model.data.entity.VoPropertyParameter

data class VoProperty(private val id: String? = "", var propertyGroup: String? = "", var parameters: MutableList<VoPropertyParameter> = ArrayList()) : VoObject
