/*
 * Network record holding a selection-set group's name and id, both nullable.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.net.NetObject

data class VoSelectionSetGroup(
        val name: String?,
        val _id: String?
) : NetObject {

}
