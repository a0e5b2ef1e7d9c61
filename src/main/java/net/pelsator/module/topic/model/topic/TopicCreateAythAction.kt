/*
 * An RxJava Action1 for Boolean values whose call ignores its argument.
 */
package net.pelsator.module.topic.model.topic

import rx.functions.Action1

internal object TopicCreateAythAction : Action1<Boolean> {
    override fun call(aBoolean: Boolean) {
    }
}
