/*
 * Data class, so equals and hashCode include the mutable isSelected, and toggling it changes
 * equality.
 */
package net.pelsator.module.user.project.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

data class VoProjectScreenSelect(
        val status:Int?,
        val name : String ,
        var isSelected : Boolean
) : VoObject
