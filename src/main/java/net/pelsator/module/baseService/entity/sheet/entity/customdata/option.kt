/*
 * Holds an optional key and value as a NetObject, both fields private.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

import net.pelsator.lib.base.entity.net.NetObject

data class option(private val key: String? = null, private val value: String? = null):NetObject
