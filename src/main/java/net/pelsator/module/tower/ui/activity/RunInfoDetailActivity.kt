/*
 * Shows the detail screen for one run-info record. It is started through getCallingIntent, which
 * puts the record id under "info_id". onCreate sets the layout and title and lightens the status
 * bar, then calls initview before initDate. No presenter is created.
 */
package net.pelsator.module.tower.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.tower.R

class RunInfoDetailActivity : BaseActivity<BasePresenter<IBaseView>>(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.tower_activity_runinfo_detail, getString(R.string.tower_run_info_detail), true)
        lightStatusBar()
        initview()
        initDate()
    }

    override fun initIntent() {
        super.initIntent()
    }

    private fun initDate() {
    }

    private fun initview() {
    }

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }


    companion object{
        /**
         * The id goes under the "info_id" extra, so any code that reads it must use that key.
         */
        fun getCallingIntent(context: Context,id :String): Intent{
            val intent = Intent(context, RunInfoDetailActivity::class.java)
            intent.putExtra("info_id",id)
            return intent
        }
    }

}
