/*
 * Mutable value object implementing VoObject, in which every nullable property defaults to an
 * empty string or list so it can be built with no arguments.
 */
package net.pelsator.module.baseService.entity.monitorsheet

import net.pelsator.lib.base.entity.vo.VoObject

data class VoMonitorChar(
        var _id: String? = "",
        var cellName: String? = "",
        var name: String? = "",
        var bigCategory: String? = "",
        var smallCategory: String? = "",
        var entity: List<Entity>? = emptyList())
    :
        VoObject
