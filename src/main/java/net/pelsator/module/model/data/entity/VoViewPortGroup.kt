/*
 * Selectable viewport group: id, title, desc and selected go to VoBaseSelectItem; parent and audit
 * fields stay private.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.module.baseService.yzselectitemview.VoBaseSelectItem

/**
 * Passing null for selected explicitly throws a NullPointerException at the !! in the superclass
 * call; leaving it out uses false.
 */
class VoViewPortGroup(
        id: String? = "",
        title: String? = "",
        private var parentId: String? = "",
        desc: String? = "",
        selected: Boolean? = false,
        private var createAt: String? = "",
        private var createBy: String? = "",
        private var updateAt: String? = "",
        private var updateBy: String? = ""
) : VoBaseSelectItem(title, desc, selected!!, id) {

    companion object
}
