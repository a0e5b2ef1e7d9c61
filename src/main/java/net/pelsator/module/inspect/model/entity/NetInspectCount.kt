/*
 * Holds an inspection count that defaults to 0 and is read-only outside the class.
 */
package net.pelsator.module.inspect.model.entity

import net.pelsator.lib.base.entity.net.NetObject

class NetInspectCount : NetObject {
    var count: Int = 0
        private set
}
