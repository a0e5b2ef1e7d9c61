/*
 * Passes name and type straight to BaseSelectItem and adds no members.
 */
package net.pelsator.module.task.model.entity

import net.pelsator.lib.ui.select.BaseSelectItem

class VoTaskBottomItem(name: String, type: Int) : BaseSelectItem(name, type) {

}
