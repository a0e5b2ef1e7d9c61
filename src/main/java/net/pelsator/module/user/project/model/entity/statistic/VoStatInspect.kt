/*
 * Pairs an inspection status code with its count.
 */
package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.base.entity.vo.VoObject

class VoStatInspect : VoObject {
    var total = 0
    var status = 0
}
