/*
 * Turns a topic statistic into a JSON string and turns null into null, so it can serve as an
 * RxJava Func1 mapping step.
 */
package net.pelsator.module.topic.provider

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.statshow.VoStatisticTopic

import rx.functions.Func1

internal object ProjectTopicStatisticSerializer : Func1<VoStatisticTopic, String?> {
    override fun call(topic: VoStatisticTopic?): String? {
        return if (topic != null) JsonSerializer.getInstance().serialize(topic) else null
    }

}
