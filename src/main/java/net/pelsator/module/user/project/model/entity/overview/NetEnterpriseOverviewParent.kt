/*
 * Groups province entries under a name and a parent string, and sits inside the items list of
 * NetEnterpriseOverviewStatus.
 */
package net.pelsator.module.user.project.model.entity.overview

import net.pelsator.lib.base.entity.net.NetObject

/**
 * project net model
 */

class NetEnterpriseOverviewParent : NetObject {
    private var parent : String = ""
    private var name : String = ""
    /**
     * Starts empty, so code that reads it sees no entries rather than null.
     */
    private var items: List<NetEnterpriseOverviewProvince> = ArrayList()
}
