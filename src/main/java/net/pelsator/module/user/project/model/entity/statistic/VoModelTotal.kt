/*
 * Holds per-project model counts together with overall totals.
 */
package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.base.entity.vo.VoObject

class VoModelTotal : VoObject {
    var items: List<VoEnterpriseModelTotal> = ArrayList()

    var modelCount = 0
    var count = 0
}
