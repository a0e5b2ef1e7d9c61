/*
 * Presenter that loads a seal list and checks a seal password through SheetManager, passing the
 * results to the seals view. Each request shows progress first and hides it on both success and
 * failure, and a failure reaches the view as an empty list or a null check result rather than as
 * an error.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.user.VoSeal
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.model.manager.SheetManager

class SealPresneter (): BasePresenter<ISheetContract.ISealsView>(), ISheetContract.ISealPresenter {

    private var manager = SheetManager()

    /**
     * 获取印章列表
     */
    override fun getSeals(ids: List<String>?,isRequestAll:Boolean) {
        view.showProgress()
        // When not requesting all seals and no ids are given, an empty list is rendered at once
        // and the manager is never called.
        if(!isRequestAll && (ids==null || ids.isEmpty())){
            //没有印章范围
            view.renderSeals(ArrayList())
            view.hideProgress()
        }else{
            subscribe(manager.getSeals(ids),
                    {
                        view.hideProgress()
                        view.renderSeals(it)
                    },
                    {
                        view.hideProgress()
                        view.renderSeals(emptyList())
                    }
            )
        }

    }

    /**
     * 校验印章密码
     */
    override fun checkSeal(sealId: String, password: String) {
        view.showProgress()
        subscribe(manager.checkSeal(sealId,password),
                {
                    view.hideProgress()
                    view.renderCheckResult(it)
                },
                {
                    view.hideProgress()
                    // Null is how the view learns that the check request failed.
                    view.renderCheckResult(null)
                }
        )


    }
}
