/*
 * Selectable weighbridge type entry with a nullable type and a mutable selection flag.
 */
package net.pelsator.module.scale.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoWeighbridgeScreentType(
        val type: WeighbridgeEnum? = null,
        var isSelected: Boolean = false
) : VoObject
