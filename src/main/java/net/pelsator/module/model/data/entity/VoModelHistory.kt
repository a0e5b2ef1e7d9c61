/*
 * Holds the record of one model version, with its ids, file, size, tags, version number and last
 * update details; every field is nullable and defaults to empty or zero.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.vo.VoObject

data class VoModelHistory(
    val id: String? = "",
    val modelFile: String? = "",
    val modelId: String? = "",
    val modelSize: Int? = 0,
    val name: String? = "",
    val preprocessed: Int? = 0,
    val projectId: String? = "",
    val tags: MutableList<String>? = mutableListOf(),
    val updatedAt: String? = "",
    val updatedBy: String? = "",
    val updatedByName: String? = "",
    val version: Int? = 0
)  : VoObject {
}
