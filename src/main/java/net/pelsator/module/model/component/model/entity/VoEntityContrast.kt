/*
 * Mirrors NetEntityContrast as a VoObject; the two equality flags are private, so outside code can
 * read only the two property sides.
 */
package net.pelsator.module.model.component.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

data class VoEntityContrast(private val isGeometryEqual: Boolean?,
                            private val isPropertyEqual: Boolean?,
                            val property_base: PropertyContrast?,
                            val property_compare: PropertyContrast?


) : VoObject
