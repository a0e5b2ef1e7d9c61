/*
 * An RxJava Func1 that turns a list of NetHotwork into one JSON string with the shared
 * JsonSerializer, ready for use in map.
 */
package net.pelsator.module.hotwork.provider

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.hotwork.NetHotwork
import rx.functions.Func1

internal object NetHotworkListToJson : Func1<List<NetHotwork>, String> {
    override fun call(t: List<NetHotwork>): String {
        return JsonSerializer.getInstance().serialize(t)
    }

}
