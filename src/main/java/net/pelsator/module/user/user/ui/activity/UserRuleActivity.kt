/*
 * Shows the user rule layout under its title string. It uses no presenter, so createPresenter
 * returns null.
 */
package net.pelsator.module.user.user.ui.activity

import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.user.R

class UserRuleActivity : BaseActivity<IBasePresenter<IBaseView>>(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_user_rule, R.string.user_user_rule_title, true)
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }
}
