/*
 * A selectable item whose id, name and checked state are all handled by BaseSelectItem.
 */
package net.pelsator.module.staff.model.entity

import net.pelsator.lib.ui.select.BaseSelectItem

class VoCarftItem : BaseSelectItem {
    constructor(id: String?, name: String?, isChecked: Boolean) : super(id, name, isChecked)
}
