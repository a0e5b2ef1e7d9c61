/*
 * One project type with its total and a per-status breakdown.
 */
package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.base.entity.net.NetObject

class NetProjectTypeItem : NetObject {
    var type: String = ""
    var items: List<NetProjectTypeStatus> = ArrayList()
    var total = 0
}
