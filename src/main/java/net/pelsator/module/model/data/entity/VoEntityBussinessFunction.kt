/*
 * Groups VoEntityBussiness items under a type, type name and category; every field is mutable, and
 * list starts as an empty ArrayList.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.model.VoEntityBussiness

data class VoEntityBussinessFunction(var type: String? = "", var typeName: String? = "",
                                     var category: String? = "", var list: List<VoEntityBussiness>? = ArrayList()) : VoObject
