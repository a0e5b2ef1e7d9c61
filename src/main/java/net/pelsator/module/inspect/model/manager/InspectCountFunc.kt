/*
 * Rx map function that unwraps a NetInspectCount response into its plain integer count.
 */
package net.pelsator.module.inspect.model.manager

import net.pelsator.module.inspect.model.entity.NetInspectCount
import rx.functions.Func1

/**
 * 取出检查项的数量
 */
internal object InspectCountFunc : Func1<NetInspectCount, Int> {
    override fun call(netInspectCount: NetInspectCount): Int {
        return netInspectCount.count
    }

}
