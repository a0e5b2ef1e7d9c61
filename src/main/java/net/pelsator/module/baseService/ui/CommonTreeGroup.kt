package net.pelsator.module.baseService.ui

/**
 * A group row of a CommonTreeAdapter tree; its children show under it while it is expanded.
 */
open class CommonTreeGroup(val id: String, val name: String, var expand: Boolean = false) {

    var childs: List<CommonTreeChild>? = null
}
