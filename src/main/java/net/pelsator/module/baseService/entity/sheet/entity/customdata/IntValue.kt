/*
 * Holds a min and max integer, both defaulting to 0, typed as a NetObject.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

import net.pelsator.lib.base.entity.net.NetObject

data class IntValue(private val min: Int? = 0, private val max: Int? = 0) : NetObject
