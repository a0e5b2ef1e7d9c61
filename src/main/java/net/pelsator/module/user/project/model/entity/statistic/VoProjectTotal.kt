/*
 * Holds per-project count rows together with overall totals.
 */
package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.base.entity.vo.VoObject

class VoProjectTotal : VoObject {

    var items: List<VoEnterpriseProjectTotal> = ArrayList()

    var count = 0
    var modelCount = 0
}
