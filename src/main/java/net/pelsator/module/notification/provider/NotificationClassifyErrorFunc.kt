package net.pelsator.module.notification.provider

import net.pelsator.module.notification.model.entity.VoNotificationClassify

import rx.functions.Func1

/** Falls back to an empty classification list when loading fails. */
internal object NotificationClassifyErrorFunc : Func1<Throwable, List<VoNotificationClassify>> {

    /**
     * Any failure turns into an empty list, so subscribers see a normal emission instead of an
     * error.
     */
    override fun call(throwable: Throwable): List<VoNotificationClassify> {
        return emptyList()
    }
}
