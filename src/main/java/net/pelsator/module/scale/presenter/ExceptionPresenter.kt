/*
 * Reports a vehicle exception through ScaleManager and passes the outcome to the exception view,
 * showing progress while the request runs.
 */
package net.pelsator.module.scale.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.scale.contract.IWeighbridgeContract
import net.pelsator.module.scale.model.manager.ScaleManager

class ExceptionPresenter<T> : BasePresenter<IWeighbridgeContract.IExceptionView>(), IWeighbridgeContract.IExceptionPresenter<IWeighbridgeContract.IExceptionView> {
    private val manager: ScaleManager

    init {
        manager = ScaleManager()
    }

    override fun putVehicleException(recordId:String,carNum: String) {
        // The progress indicator is hidden on both outcomes, so it never stays visible after a
        // result.
        view.showProgress()
        // On error the progress indicator is hidden and renderResult is called, so the
        // view gets a FAILD result.
        subscribe(manager.putVehicleException(recordId,carNum), { re: ResultEnum ->
            view.hideProgress()
            view.renderResult(re)
        }, {
            view.hideProgress()
            view.renderResult(ResultEnum.FAILD)
        }

        )
    }


}
