/*
 * Pairs a screen filter type, fixed at construction, with a selection flag that starts false
 * unless the second constructor sets it.
 */
package net.pelsator.module.inspect.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoInspectScreen : VoObject {
    val type: InspectScreenEnum?
    var isSelected: Boolean = false

    constructor(type: InspectScreenEnum) {
        this.type = type
    }

    constructor(type: InspectScreenEnum, selected: Boolean) {
        this.type = type
        isSelected = selected
    }
}
