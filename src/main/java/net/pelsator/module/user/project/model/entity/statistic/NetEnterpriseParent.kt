/*
 * Identifies a parent record by id and name.
 */
package net.pelsator.module.user.project.model.entity.statistic

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject

class NetEnterpriseParent : NetObject {
    /**
     * Gson fills this from the JSON key _id, not id.
     */
    @SerializedName("_id")
    private var id = ""
    private var name = ""
}
