/*
 * Base for the association screens. It sets the shared layout with no presenter, then calls the
 * subclass hooks initTitle and initView in that order. After any activity result it asks the
 * subclass to run checkDownload.
 */
package net.pelsator.module.model.ui.activity

import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.model.R

abstract class BaseModelAssociateActivity:BaseActivity<IBasePresenter<IBaseView>>(){
    override fun createPresenter(): IBasePresenter<IBaseView>? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before initTitle and initView, because they look up its views.
        createView(R.layout.model_activity_associate,0,true,true)
        lightStatusBar()
        initTitle()
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        checkDownload()
    }

    abstract fun initView()
    abstract fun initTitle()
    abstract fun checkDownload()
}
