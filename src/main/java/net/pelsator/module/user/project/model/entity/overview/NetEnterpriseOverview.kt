/*
 * Top-level overview response whose items list holds one count entry per province.
 */
package net.pelsator.module.user.project.model.entity.overview

import net.pelsator.lib.base.entity.net.NetObject

/**
 * project net model
 */

class NetEnterpriseOverview : NetObject {
    var items: List<NetEnterpriseOverviewProvince> = ArrayList()
}
