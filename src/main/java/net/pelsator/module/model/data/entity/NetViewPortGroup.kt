/*
 * Holds one viewport group record whose fields start as empty strings or false; the setters are
 * private, so code outside the class can read these fields but not assign them. Gson maps id from
 * the JSON key _id.
 */
package net.pelsator.module.model.data.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class NetViewPortGroup : NetObject {
    @SerializedName("_id")
    var id: String? = ""
        private set
    var projectId: String? = ""
        private set
    var parentId: String? = ""
        private set
    var name: String? = ""
        private set
    var initial: Boolean? = false
        private set
    var createAt: String? = ""
        private set
    var createBy: String? = ""
        private set
    var updateAt: String? = ""
        private set
    var updateBy: String? = ""
        private set
}
