/*
 * Network record pairing a type string with an optional selection-set group and selection set.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.net.NetObject

data class VoSelectionSetData(
        val type: String?,
        val voSelectionSetGroup: VoSelectionSetGroup?,
        val voSelectionSet: VoSelectionSet?
) : NetObject {

}
