/*
 * Open base view object with id, name, optional address and sortName; VoCircles and VoEnterprise
 * extend it.
 */
package net.pelsator.module.user.project.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

open class VoBaseEnterprise(val id: String? = "",
                            val name: String? = "",
                            val address: VoAddress? = null,
                            val sortName: String? = "") : VoObject
