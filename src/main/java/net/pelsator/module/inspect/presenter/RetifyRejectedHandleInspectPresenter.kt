/*
 * Configures the shared handle presenter with the zgRejFileIds, zgRejReason and zgRejMedia keys
 * and status 2, each returned by one of its four overrides.
 */
package net.pelsator.module.inspect.presenter

import net.pelsator.module.inspect.presenter.base.BaseInspectHandlePresenter

/**
 * 整改驳回-Presenter
 */
class RetifyRejectedHandleInspectPresenter : BaseInspectHandlePresenter() {


    override fun getFileType(): String {
        return "zgRejFileIds"
    }

    override fun getHandleType(): String {
        return "zgRejReason"
    }

    override fun getMediaType(): String {
        return "zgRejMedia"
    }

    override fun getStatus(): Int {
        return 2
    }

}
