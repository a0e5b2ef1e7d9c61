package net.pelsator.module.baseService.entity.model

import com.google.gson.annotations.SerializedName

/**
 * One row of the print pickers (size, template, style): an id, a label, a value, whether it is the
 * default choice (initial) and whether the user has ticked it (selected).
 */
open class BaseComponentSelect(
        @SerializedName(value = "_id", alternate = ["id"])
        var _id: String? = "",
        var name: String? = "",
        var initial: Boolean = false,
        var value: String? = "") {

    var selected = false

    companion object {
        /** The id of the "all" row, the same value as VoBaseTopicSelect.ALL. */
        val ALL = (Integer.MAX_VALUE - 1).toString()
    }
}
