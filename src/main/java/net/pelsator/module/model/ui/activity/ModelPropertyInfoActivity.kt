/*
 * Shows an activity with the same layout and entity-info title as ModelPropertyActivity but adds
 * no pages or tabs, and returns no presenter.
 */
package net.pelsator.module.model.ui.activity

import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.model.R

class ModelPropertyInfoActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_propoerty, R.string.base_entity_info, true)
        lightStatusBar()

    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }
}
