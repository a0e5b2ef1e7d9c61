/*
 * Creates an announcement by passing the title, content, file list and organ id list to
 * AnncesManager. Progress stays visible until one of the two callbacks runs, and that callback
 * then tells the view whether creation succeeded.
 */
package net.pelsator.module.announcement.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.model.manager.AnncesManager
import net.pelsator.module.baseService.entity.result.ResultEnum

import rx.functions.Action1

class AnncCreatePresenter : BasePresenter<IAnncesContract.IAnncCreateView>(), IAnncesContract.IAnncCreatePresenter {

    private val manager = AnncesManager()

    override fun createAnnc(title: String, content: String, filePairs: List<String>, organIds: List<String>) {
        view.showProgress()
        subscribe(manager.createAnnce(title, content, filePairs, organIds), onNext, onError)
    }

    /**
     * Only ResultEnum.SUCCESS counts as success, and every other result is reported as a failure,
     * the same as a thrown error.
     */
    private val onNext = Action1<ResultEnum> {
        view.hideProgress()
        when (it) {
            ResultEnum.SUCCESS -> view.createSuccess()
            else -> view.createFail()
        }
    }

    private val onError = Action1<Throwable> {
        view.hideProgress()
        view.createFail()
    }

}
