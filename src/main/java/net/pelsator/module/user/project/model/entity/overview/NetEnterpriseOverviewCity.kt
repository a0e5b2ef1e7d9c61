/*
 * Holds one city string, which defaults to empty rather than null.
 */
package net.pelsator.module.user.project.model.entity.overview

import net.pelsator.lib.base.entity.net.NetObject

/**
 * project net model
 */

class NetEnterpriseOverviewCity : NetObject {
   private var city : String = ""
}
