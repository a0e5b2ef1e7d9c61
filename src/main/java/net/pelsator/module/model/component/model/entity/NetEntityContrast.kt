/*
 * Carries a comparison result: nullable flags for whether geometry and properties match, plus the
 * two compared property sets.
 */
package net.pelsator.module.model.component.model.entity

import net.pelsator.lib.base.entity.net.NetObject

data class NetEntityContrast(val isGeometryEqual: Boolean?,
                             val isPropertyEqual: Boolean?,
                             val property_base: PropertyContrast?,
                             val property_compare: PropertyContrast?
) : NetObject
