/*
 * Describes one stored model version: its file, size, version number, a preprocessed Int, tags and
 * remark, with the JSON key _id bound to id.
 */
package net.pelsator.module.model.data.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * As a data class, equality and hashCode cover all twelve constructor properties. Each one is
 * nullable, with an empty, zero or empty-list default.
 */
data class NetModelHistory(
    @SerializedName("_id") val id: String? = "",
    val modelFile: String? = "",
    val modelId: String? = "",
    val modelSize: Int? = 0,
    val name: String? = "",
    val preprocessed: Int? = 0,
    val projectId: String? = "",
    val tags: List<String>? = ArrayList(),
    val updatedAt: String? = "",
    val updatedBy: String? = "",
    val version: Int? = 0,
    val remark: String? = "") : NetObject
