/*
 * Opens a screen from the cost form-list layout with a light status bar. It has no presenter,
 * reads no intent extras and attaches no data, so the layout call in onCreate is all the screen
 * does.
 */
package net.pelsator.module.cost.estimatecost.ui.activity

import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.cost.R

class EstimateFormSelectActivity : BaseActivity<IBasePresenter<IBaseView>>(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.cost_activity_form_list, 0, false)
        lightStatusBar()

    }


    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun initIntent() {

    }

    companion object
}
