/*
 * Wraps the list of per-type project entries.
 */
package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.base.entity.net.NetObject

class NetEnterpriseProjectType : NetObject {
    var items: List<NetProjectTypeItem> = ArrayList()
}
