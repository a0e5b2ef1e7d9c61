/*
 * View object for one city or area; its areas list holds more of this class, so nesting can go to
 * any depth.
 */
package net.pelsator.module.user.project.model.entity.overview

import net.pelsator.lib.base.entity.vo.VoObject

class VoEnterpriseOverview : VoObject {
    var cicty: String? = ""
    var projectTotal = 0
    var mostProject = 0
    var areas: List<VoEnterpriseOverview> = ArrayList()
}
