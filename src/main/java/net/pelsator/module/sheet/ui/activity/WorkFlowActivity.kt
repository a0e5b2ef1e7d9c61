/*
 * Hosts the workflow chart screen: a titled activity with no presenter that places a
 * WorkFlowFragment in its container.
 */
package net.pelsator.module.sheet.ui.activity

import android.app.Fragment
import android.os.Bundle
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.sheet.R
import net.pelsator.module.workflow.ui.fragment.WorkFlowFragment

class WorkFlowActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    companion object {}

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.sheet_activity_workflow,"流程图",true,true)
        lightStatusBar()
        initView()
    }

    private fun initView(){
        var  fm =fragmentManager
        // A recreated activity gets its fragment back from the fragment manager, so one is added
        // only when the container is empty; this keeps two from stacking.
        if (fm!!.findFragmentById(R.id.fm_workflow) == null) {
            fm.beginTransaction().add(R.id.fm_workflow,WorkFlowFragment()).commit()
        }

    }
}
