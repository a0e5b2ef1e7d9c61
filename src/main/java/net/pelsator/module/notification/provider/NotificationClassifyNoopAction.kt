package net.pelsator.module.notification.provider

import net.pelsator.module.notification.model.entity.VoNotificationClassify

import rx.functions.Action1

/** Receives the loaded classification list without doing anything with it. */
internal object NotificationClassifyNoopAction : Action1<List<VoNotificationClassify>> {

    /**
     * The list is received only to complete the subscription.
     */
    override fun call(voNotificationClassifies: List<VoNotificationClassify>) {
        //ignore
    }
}
