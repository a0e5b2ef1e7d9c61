package net.pelsator.module.hotwork.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.hotwork.VoHotworkCreate
import net.pelsator.module.hotwork.contract.IHotworkContract
import net.pelsator.module.hotwork.model.manager.HotworkManager
import net.pelsator.module.hotwork.R

import rx.functions.Action1

class HotworkCreatePresenter: BasePresenter<IHotworkContract.IHotworkCreateView>(), IHotworkContract.IHotworkCreatePresenter{

    private val manager = HotworkManager()

    /**
     * 创建动火作业
     * @param voHotworkCreate
     */
    override fun createHotwork(voHotworkCreate: VoHotworkCreate) {
        // On success the raw response goes to the view. On failure progress is hidden, the trace
        // printed and the failure shown.
        view.showProgress()
        subscribe(manager.createHotwork(voHotworkCreate), Action1<Any>{
            view.hideProgress()
            view.renderCreateResult(it)
        }, Action1<Throwable> {
            view.hideProgress()
            it.printStackTrace()
            view.showError(R.string.base_create_fail)
        })
    }


}
