/*
 * Holds up to three search key strings and six mutable boolean switches for an entity search,
 * defaulting to empty strings and true.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoModelEntitySearchData(
        var key1: String = "",
        var key2: String = "",
        var key3: String = "",
        var isAnd: Boolean = true,
        var isBlur: Boolean = true,
        var hasEntityName: Boolean = true,
        var hasRevitId: Boolean = true,
        var hasProperty: Boolean = true,
        var hasExpandProperty: Boolean = true
) : VoObject {
}
