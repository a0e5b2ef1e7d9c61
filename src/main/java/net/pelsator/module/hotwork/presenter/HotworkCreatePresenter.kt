package net.pelsator.module.hotwork.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.hotwork.VoHotworkCreate
import net.pelsator.module.hotwork.contract.IHotworkContract
import net.pelsator.module.hotwork.model.manager.HotworkManager

import rx.functions.Action1

class HotworkCreatePresenter: BasePresenter<IHotworkContract.IHotworkCreateView>(), IHotworkContract.IHotworkCreatePresenter{

    private val manager = HotworkManager()

    /**
     * 创建动火作业
     * @param voHotworkCreate
     */
    override fun createHotwork(voHotworkCreate: VoHotworkCreate) {
        // On success the raw response goes to the view. On failure progress is hidden and the
        // trace printed, but no message is shown.
        view.showProgress()
        subscribe(manager.createHotwork(voHotworkCreate), Action1<Any>{
            view.hideProgress()
            view.renderCreateResult(it)
        }, Action1<Throwable> {
            view.hideProgress()
            it.printStackTrace()

        })
    }


}
