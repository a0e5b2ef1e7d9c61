/*
 * Adds viewport deletion to the create-business base presenter, for views that act on an existing
 * viewport. deleteViewPort removes the viewport through the inherited manager and reports the
 * result together with the original VoViewPort.
 */
package net.pelsator.module.model.presenter.viewport

import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.contract.IViewportContract
import rx.functions.Action1

/**
 * 模型视口创建业务之后的固定操作项
 */
abstract class BaseModelViewPortOperationPresenter<V : IViewportContract.IBaseModelOperationViewPortView>:
        BaseModelViewPortCreateBussinessPresenter<V>(),
        IViewportContract.IBaseModelOperationViewPortPresenter<V> {

    /**
     * 删除视口
     */
    fun deleteViewPort(voViewPort: VoViewPort){
        view.showProgress()
        subscribe(manager.deleteViewport(voViewPort.id!!),
                Action1 { re ->
                    view.renderDeleteResult(voViewPort, re)
                    view.hideProgress()
                }, Action1 {
            it.printStackTrace()
            view.hideProgress()
            // An error is reported as ResultEnum.FAILD with the same viewport, so the view can
            // tell which item failed.
            view.renderDeleteResult(voViewPort, ResultEnum.FAILD)
        })
    }
}
