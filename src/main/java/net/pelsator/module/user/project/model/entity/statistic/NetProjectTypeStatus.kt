/*
 * Pairs one numeric status code with its count.
 */
package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.base.entity.net.NetObject

class NetProjectTypeStatus : NetObject {
    var status = 0
    var total = 0
}
