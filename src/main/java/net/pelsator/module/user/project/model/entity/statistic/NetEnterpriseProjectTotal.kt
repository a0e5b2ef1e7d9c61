/*
 * Project count node whose items list holds more nodes of the same class, forming a tree of
 * totals.
 */
package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.base.entity.vo.VoObject

class NetEnterpriseProjectTotal : VoObject {
    var name = ""
    var items: List<NetEnterpriseProjectTotal> = ArrayList()

    var total = 0

    /**
     * Private with no accessor here, unlike the public name and counts.
     */
    private var parent = ""
    var modelCount = 0

}
