/*
 * Configures the shared handle presenter with the yzRejFileIds, yzRejReason and yzRejMedia keys
 * and status 3, each supplied through one of its four overrides.
 */
package net.pelsator.module.inspect.presenter

import net.pelsator.module.inspect.presenter.base.BaseInspectHandlePresenter

class VerifyRejectedHandleInspectPresenter : BaseInspectHandlePresenter() {
    override fun getFileType(): String {
        return "yzRejFileIds"
    }

    override fun getHandleType(): String {
        return "yzRejReason"
    }

    override fun getMediaType(): String {
        return "yzRejMedia"
    }

    override fun getStatus(): Int {
        return 3
    }

}
