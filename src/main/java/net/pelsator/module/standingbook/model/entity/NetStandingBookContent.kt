/*
 * Describes one standing book entry: every property is nullable, private and null by default, so
 * its values are set through the constructor or by reflection rather than read from outside.
 */
package net.pelsator.module.standingbook.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData

/**
 * The SerializedName annotation maps the JSON key _id onto id for Gson, and because every
 * parameter has a default, a no-argument constructor also exists.
 */
data class NetStandingBookContent(
        @SerializedName("_id")
        private var id: String? = null,
        private var applicants: List<String>? = null,
        private var assignees: List<String>? = null,
        private var ccUserIds: List<String>? = null,
        private var createdAt: String? = null,
        private var createdBy: String? = null,
        private var customData: CustomData? = null,
        private var customized: Boolean? = null,
        private var description: String? = null,
        private var enable: Boolean? = null,
        private var groupId: String? = null,
        private var name: String? = null,
        private var order: Int? = null,
        private var processed: Boolean? = null,
        private var projectId: String? = null,
        private var status: Int? = null,
        private var type: String? = null,
        private var updatedAt: String? = null,
        private var updatedBy: String? = null,
        private var version: Int? = null) {
}
