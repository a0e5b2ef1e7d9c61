/*
 * Configures the shared handle presenter with the dealFileIds, dealInfo and dealMedia keys and
 * status 4, each supplied through one of its four overrides.
 */
package net.pelsator.module.inspect.presenter

import net.pelsator.module.inspect.presenter.base.BaseInspectHandlePresenter

class RectifyReasonHandleInspectPresenter : BaseInspectHandlePresenter() {
    override fun getFileType(): String {
        return "dealFileIds"
    }

    override fun getHandleType(): String {
        return "dealInfo"
    }

    override fun getMediaType(): String {
        return "dealMedia"
    }

    override fun getStatus(): Int {
        return 4
    }

}
