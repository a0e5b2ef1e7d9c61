/*
 * Turns a ResultEnum into a boolean callback plus a short toast. SUCCESS reports true and shows
 * the success string resource. Any other value reports false and shows the failure resource. A
 * resource id of 0 or -1 counts as "no text" and shows the empty-string toast instead.
 */
package net.pelsator.module.workflow

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.util.YZToastManager
import net.pelsator.lib.router.callback.ResultCallBack
import net.pelsator.module.baseService.entity.result.ResultEnum

class YZWorkflowResultHandleCenter {
    companion object {
        fun   handleResult(resultEnum: ResultEnum, successRes: Int, faidRes: Int, callBack: ResultCallBack) {
            val mContext = AppBaseContext.getInstance().appContext
            when (resultEnum) {
                (ResultEnum.SUCCESS) -> {
                    // On success the callback fires before any string lookup or toast.
                    callBack.forResult(true)
                    if (successRes != 0 && successRes != -1) {
                        YZToastManager.getInstance().showShort(mContext.getString(successRes))
                    } else {
                        YZToastManager.getInstance().showShort("")
                    }
                }
                else -> {
                    // the message is resolved before the callback, the toast is shown after it
                    var message = ""
                    if (faidRes != 0 && faidRes != -1) {
                        message = mContext.getString(faidRes)
                    }
                    callBack.forResult(false)
                    YZToastManager.getInstance().showShort(message)
                }
            }

        }

        /**
         * Passes 0 as the success resource, so a SUCCESS result still reports true but shows the
         * empty-string toast.
         */
        fun   handleResultFalid(resultEnum: ResultEnum,  faidRes: Int, callBack: ResultCallBack) {
            handleResult(resultEnum,0,faidRes,callBack)

        }
    }

}
