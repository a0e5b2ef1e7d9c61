/*
 * Project model count record that nests recursively through items, so a parent node carries its
 * children's totals alongside its own name and counts.
 */
package net.pelsator.module.user.project.model.entity.statistic

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.vo.VoObject

class NetEnterpriseModelTotal : VoObject {
    /**
     * Gson reads the JSON key _id into this field.
     */
    @SerializedName("_id")
    private var id = ""
    var items: List<NetEnterpriseModelTotal> = ArrayList()
    var name = ""
    var modelCount = 0
    private var parent = ""
    var total = 0
}
