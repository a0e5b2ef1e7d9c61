/*
 * Searches inspection issues still being rectified on top of BaseInspectSearchActivity. This class
 * supplies a DoingInspectSearchPresenter, an InspectsAdapter keyed by BaseInspectFragment.name,
 * and the jump to the detail screen for a chosen result. DoingInspectsActivity starts it through
 * getCallingIntent, which stores the category under KEK_SHEET_CATEGORY.
 */
package net.pelsator.module.inspect.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.inspect.presenter.DoingInspectSearchPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectFragment
import net.pelsator.module.inspect.ui.activity.base.BaseInspectSearchActivity
import net.pelsator.module.inspect.ui.adapter.InspectsAdapter

/**
 * Description:质量验收正在进行搜索界面
 */

class DoingInspectSearchActivity : BaseInspectSearchActivity<DoingInspectSearchPresenter>() {

    override fun createPresenter(): DoingInspectSearchPresenter = DoingInspectSearchPresenter()

    override fun moveToDetail(id:String?) {
        // A null id throws NullPointerException here because of the !!.
        startActivity(InspectDetailActivity.getCallingIntent(context(),id!!, category,BaseInspectFragment.name))
    }

    override fun initAdapter() {
        inspectsAdapter = InspectsAdapter(context(),BaseInspectFragment.name)
    }

    companion object {
        fun getCallingIntent(context: Context, category: String?): Intent {
            val intent = Intent(context, DoingInspectSearchActivity::class.java)
            // The category may be null, and it is stored as given.
            intent.putExtra("KEK_SHEET_CATEGORY", category)
            return intent
        }
    }


}
