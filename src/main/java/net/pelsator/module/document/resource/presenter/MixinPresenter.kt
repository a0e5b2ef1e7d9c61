/*
 * Saves a chosen set of document ids into a mixin and then reloads that mixin's document list for
 * the view. On success putMixinDocuments calls getMixinDocuments, so the progress shown at the
 * save stays up until the reload hides it.
 */
package net.pelsator.module.document.resource.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.document.resource.contract.IResourceContract
import net.pelsator.module.document.resource.entity.MixinDataRepository
import rx.functions.Action1

/**
 *  设备的图纸和文件混合列表
 */
class MixinPresenter : BasePresenter<IResourceContract.IMixinView>(), IResourceContract.IMixinPresenter {

    private val mixinsDataRepository = MixinDataRepository()

    override fun putMixinDocuments(mixinId: String, selectIds: List<String>) {
        view.showProgress()
        subscribe(mixinsDataRepository.putMixinDocuments(mixinId,selectIds),Action1 {
            // On SUCCESS, progress is not hidden here; getMixinDocuments shows it again and hides
            // it after the reload. On any other result, the list is not reloaded.
            if (it == ResultEnum.SUCCESS) getMixinDocuments(mixinId) else view.hideProgress()
        },Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    override fun getMixinDocuments(mixinId: String) {
        view.showProgress()
        subscribe(mixinsDataRepository.getMixinDocuments(mixinId),Action1 {
            view.hideProgress()
            view.renderMixinDocuments(it)
        },Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }

}
