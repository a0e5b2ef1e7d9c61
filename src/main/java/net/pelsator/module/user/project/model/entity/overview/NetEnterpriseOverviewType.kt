/*
 * Top of a four-level tree: type holds Status entries, Status holds Parent groups, and Parent
 * holds Province counts.
 */
package net.pelsator.module.user.project.model.entity.overview

import net.pelsator.lib.base.entity.net.NetObject

/**
 * project net model
 */

class NetEnterpriseOverviewType : NetObject {
    private var type : String = ""
    private var items: List<NetEnterpriseOverviewStatus> = ArrayList()
}
