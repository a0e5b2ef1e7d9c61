/*
 * Presenter for the versions-check view; it creates a private ModelManager and adds no methods
 * beyond its base presenter.
 */
package net.pelsator.module.model.presenter.version

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.manager.ModelManager

/**
 * 修改版本信息
 */
class ModelVersionChangePresenter :
        BasePresenter<IModelContract.IModelVersionsCheckView>(),
        IModelContract.IModelVersionsCheckPresenter{
    private val manager = ModelManager()
}
