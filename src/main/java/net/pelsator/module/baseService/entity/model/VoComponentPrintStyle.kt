/*
 * Print style select option: a BaseComponentSelect given false as its third argument, plus a
 * showIcon flag.
 */
package net.pelsator.module.baseService.entity.model

import net.pelsator.lib.base.entity.vo.VoObject

class VoComponentPrintStyle (
        id: String?, name: String?, value: String?,
        val showIcon: Boolean)
    : BaseComponentSelect(id, name,false, value), VoObject
