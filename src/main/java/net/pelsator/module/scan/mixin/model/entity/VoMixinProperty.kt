/*
 * One key and value pair of a mixin, tagged with a category.
 */
package net.pelsator.module.scan.mixin.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

data class VoMixinProperty(
        var key: String = "",
        var value: String = "",
        var category: String = ""
) : VoObject
