/*
 * One province with its count; both fields start at zero or empty.
 */
package net.pelsator.module.user.project.model.entity.overview

import net.pelsator.lib.base.entity.net.NetObject

/**
 * project net model
 */
class NetEnterpriseOverviewProvince : NetObject {
    var total = 0

    /**
     * Nullable, unlike total, so readers must handle null as well as the empty default.
     */
    var province: String? = ""
}
