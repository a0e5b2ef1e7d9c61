/*
 * Holds a province, city and area, each an empty string by default.
 */
package net.pelsator.module.user.project.model.entity

import net.pelsator.lib.base.entity.net.NetObject

class NetAddress : NetObject{
    val province: String = ""
    val city: String = ""
    val area: String = ""
}
