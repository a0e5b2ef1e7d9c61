/*
 * Pairs one depth with its point names; outside code can read them but not assign them.
 */
package net.pelsator.module.monitorchart.model.entity

import net.pelsator.lib.base.entity.net.NetObject

class NetAlarmDepthName : NetObject {

    var depth : String=""
        private set
    var pointNames : List<String> = ArrayList()
        private set
}
