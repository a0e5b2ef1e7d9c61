/*
 * Edits an existing viewport's name, group and remark through ViewportManager and reports the
 * outcome to the edit view. Permission and group loading come from the create-business base.
 */
package net.pelsator.module.model.presenter.viewport

import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.data.manager.ViewportManager
import rx.functions.Action1

/**
 * 修改视口
 */
class ModelEditViewPortPresenter : BaseModelViewPortCreateBussinessPresenter<IViewportContract.IModelEditViewPortView>(), IViewportContract.IModelEditPresenter {
    private val viewPortManager = ViewportManager()
    fun updateViewPort(viewpostId: String, viewPortName: String, groupId: String, remark: String) {
        view.showProgress()
        subscribe(viewPortManager.updateViewport(viewpostId, viewPortName, groupId, remark),
                Action1 { re ->
                    view.renderUpdateResult(re)
                    view.hideProgress()
                }, Action1 {
            it.printStackTrace()
            // A failed request is reported as ResultEnum.FAILD, the same type success delivers, so
            // the view handles both in one place.
            view.renderUpdateResult(ResultEnum.FAILD)
            view.hideProgress()
        })
    }
}
