/*
 * Mutable screen state made of a list of selectable viewport groups and the selected node.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.yzselectitemview.VoBaseSelectItem

data class VoViewportScreen(var voViewPortGroups: List<VoBaseSelectItem>? = arrayListOf(),
                            var selectdNode: VoSelectNode?=null) : VoObject {
    /**
     * Resets both fields to null, not to the empty-list default, so readers of voViewPortGroups
     * must handle null.
     */
    fun clear(){
        voViewPortGroups=null
        selectdNode=null
    }
}
