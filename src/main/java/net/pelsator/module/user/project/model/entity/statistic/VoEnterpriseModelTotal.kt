/*
 * One project's name paired with its model count.
 */
package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.base.entity.vo.VoObject

class VoEnterpriseModelTotal : VoObject {
    var projectName = ""
    var projectModelCount = 0
}
