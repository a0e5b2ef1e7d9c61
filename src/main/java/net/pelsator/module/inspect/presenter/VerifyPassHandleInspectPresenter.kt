/*
 * Configures the shared handle presenter with the yzFileIds, yzInfo and yzMedia keys and status 5,
 * each supplied through one of its four overrides.
 */
package net.pelsator.module.inspect.presenter

import net.pelsator.module.inspect.presenter.base.BaseInspectHandlePresenter

class VerifyPassHandleInspectPresenter : BaseInspectHandlePresenter() {

    override fun getFileType(): String {
        return "yzFileIds"
    }

    override fun getHandleType(): String {
        return "yzInfo"
    }


    override fun getMediaType(): String {
        return "yzMedia"
    }


    override fun getStatus(): Int {
        return 5
    }

}
