/*
 * Holds a group name and a visibility flag; visible defaults to null, group to an empty string.
 */
package net.pelsator.module.model.data.entity

data class VoEntitSetting(val group:String? = "",val visible: Boolean? = null)
