/*
 * Declares a notifications classify screen on BaseActivity whose createPresenter body contains no
 * presenter construction.
 */
package net.pelsator.module.notification.ui.activity

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity

class NotificationsClassifyActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    override fun createPresenter(): IBasePresenter<IBaseView> {
        TODO("not implemented")
    }
}
