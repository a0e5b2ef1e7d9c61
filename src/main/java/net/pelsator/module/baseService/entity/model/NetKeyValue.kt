package net.pelsator.module.baseService.entity.model

import net.pelsator.lib.base.entity.net.NetObject

/**
 * One key of a print template, or one property of a component with its value.
 */
class NetKeyValue(val key: String?, var selected: Boolean = false, val value: String? = "") : NetObject
