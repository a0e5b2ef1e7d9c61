/*
 * Loads received announcements, either all of them or only the unread ones depending on the screen
 * filter the view reports. It marks single items read through the manager.
 */
package net.pelsator.module.announcement.presenter

import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.model.entity.AnncesEnum
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.announcement.model.manager.AnncesManager
import net.pelsator.module.baseService.entity.result.ResultEnum

import rx.Observable
import rx.functions.Action1

class ReceivedAnncesPresenter : BaseAnncesPresenter<IAnncesContract.IReceivedAnncesView>(), IAnncesContract.IReceivedAnncesPresenter {

    private val anncesManager = AnncesManager()

    override fun anncesObs(): Observable<List<VoAnnces>> {
        if (view.getScreen() == AnncesEnum.ALL) {
            return anncesManager.anncesAllReceived
        } else {
            return anncesManager.anncesUnreadReceived
        }
    }

    override fun readAnnc(anncId: String) {
        // A successful read mark reloads the list, so on the unread filter the item drops out. A
        // failure is only printed, and the list stays as it is.
        subscribe(anncesManager.updateAnnce(anncId), Action1 {
            if (ResultEnum.SUCCESS == it) {
                getAnnces()
            }
        }, Action1<Throwable>{
            it.printStackTrace()
        })
    }
}
