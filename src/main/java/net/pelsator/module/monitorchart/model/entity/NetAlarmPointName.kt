/*
 * The reverse of the depth pairing: one point name with its depths, read-only from outside.
 */
package net.pelsator.module.monitorchart.model.entity

import net.pelsator.lib.base.entity.net.NetObject

class NetAlarmPointName : NetObject {

    var pointName : String=""
        private set
    var depths : List<String> = ArrayList()
        private set
}
