/*
 * Network model of a hot-work permit, parsed with Gson. Every property has a private setter, so
 * code outside this class can read the values but never assign them. Fields not present in the
 * parsed data keep their initial values.
 */
package net.pelsator.module.baseService.entity.hotwork

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.link.NetAssociateEntity
import net.pelsator.module.baseService.entity.sheet.entity.NetSheet

/**
 * 动火证
 */
class NetHotwork: NetObject{

    /**
     * Binds the JSON key _id to this property.
     */
    @SerializedName("_id")
    var _id: String?         = null
        private set
    var level: Int?          = null
        private set
    var entity: List<NetAssociateEntity>? = null
        private set
    var form: List<NetSheet>? = null
        private set
    var guardians: List<String>? = null
        private set
    var inspectors: List<String>? = null
        private set
    var examines: List<NetExamine>? = null
        private set
    var startDate: String?   = null
        private set
    var finishDate: String?  = null
        private set
    var address: String?     = null
        private set
    var inspects: List<NetExamine>? = null
        private set
    var createdAt: String?   = null
        private set
    var createdBy: String?   = null
        private set
    /**
     * Status number, expected to hold one of the HotworkStatusEnum status values 0 to 3.
     */
    var status: Int?         = null
        private set
    /**
     * Unlike the other fields, delay is a non-null Int that defaults to 0.
     */
    var delay: Int           = 0
        private set
}
