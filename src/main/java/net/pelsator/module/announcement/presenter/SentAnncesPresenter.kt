/*
 * Presenter for sent announcements. It gives the base presenter the sent-announcement stream from
 * its AnncesManager. When an announcement is read, it updates that announcement through the
 * manager and then calls getAnnces() again.
 */
package net.pelsator.module.announcement.presenter

import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.announcement.model.manager.AnncesManager
import net.pelsator.module.baseService.entity.result.ResultEnum
import rx.Observable

class SentAnncesPresenter : BaseAnncesPresenter<IAnncesContract.ISentAnncesView>(), IAnncesContract.ISentAnncesPresenter {
    private val anncesManager = AnncesManager()
    override fun anncesObs(): Observable<List<VoAnnces>> = anncesManager.anncesSent

    @Suppress("MemberVisibilityCanPrivate")
    override fun readAnnc(anncId: String) {
        // getAnnces() runs only when the update result equals ResultEnum.SUCCESS. Any other result
        // leaves the list unchanged, and errors are only printed.
        subscribe(
                anncesManager.updateAnnce(anncId),
                { re -> if (ResultEnum.SUCCESS == re) getAnnces() },
                { e -> e.printStackTrace() }
        )
    }
}
