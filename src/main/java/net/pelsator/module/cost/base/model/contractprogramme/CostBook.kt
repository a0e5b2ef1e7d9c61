/*
 * Holds one cost book record as Gson reads it; the JSON key _id fills id, and every field is
 * nullable and mutable.
 */
package net.pelsator.module.cost.base.model.contractprogramme

import com.google.gson.annotations.SerializedName

data class CostBook(
        @SerializedName("_id") var id: String?,
        var createdAt: String?,
        var createdBy: String?,
        var module: String?,
        var projectId: String?,
        var updatedAt: String?,
        var updatedBy: String?
)
