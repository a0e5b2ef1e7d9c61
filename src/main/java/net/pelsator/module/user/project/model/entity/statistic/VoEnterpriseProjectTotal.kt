/*
 * One project's counts split by whether models exist.
 */
package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.base.entity.vo.VoObject

class VoEnterpriseProjectTotal : VoObject {
    var count = 0

    var doNotHasModel = 0

    var hasModel = 0

    var projectName = ""
}
