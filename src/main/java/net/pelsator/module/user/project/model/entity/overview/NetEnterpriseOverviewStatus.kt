/*
 * Middle level of the type tree, wrapping a list of NetEnterpriseOverviewParent groups.
 */
package net.pelsator.module.user.project.model.entity.overview

import net.pelsator.lib.base.entity.net.NetObject

/**
 * project net model
 */

class NetEnterpriseOverviewStatus : NetObject {
    private var items: List<NetEnterpriseOverviewParent> = ArrayList()
}
