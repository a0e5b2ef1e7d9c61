package net.pelsator.module.baseService.entity.model

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * A label size to print on, in millimetres.
 */
class VoComponentPrintSize(
        id: String?, name: String?, value: String?,
        val width: Int,
        val height: Int)
    : BaseComponentSelect(id, name, false, value), VoObject
