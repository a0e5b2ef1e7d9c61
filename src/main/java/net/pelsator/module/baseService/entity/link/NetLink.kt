/*
 * Holds the same fields as NetAssociateEntity, but all private and null by default, with id bound
 * to the "_id" JSON key.
 */
package net.pelsator.module.baseService.entity.link

import com.google.gson.annotations.SerializedName

data class NetLink(
        private var type: String? = null,
        private var rId: String? = null,
        private var modelId: String? = null,
        private var uuids: List<String>? = null,
        @SerializedName("_id")
        private var id: String? = null
)
