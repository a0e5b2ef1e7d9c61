/*
 * Searches draft inspection issues on top of BaseInspectSearchActivity. This class supplies a
 * DraftInspectSearchPresenter, an InspectsAdapter keyed by BaseInspectFragment.name, and the jump
 * to the detail screen. Its getCallingIntent stores the category under KEK_SHEET_CATEGORY, and
 * unlike the other search screens it accepts only a non-null category.
 */
package net.pelsator.module.inspect.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.inspect.presenter.DraftInspectSearchPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectFragment
import net.pelsator.module.inspect.ui.activity.base.BaseInspectSearchActivity
import net.pelsator.module.inspect.ui.adapter.InspectsAdapter

/**
 * Description：质量验收草稿搜索
 */

class DraftInspectSearchActivity : BaseInspectSearchActivity<DraftInspectSearchPresenter>() {

    override fun createPresenter(): DraftInspectSearchPresenter = DraftInspectSearchPresenter()


    override fun moveToDetail(id:String?) {
        // A null id throws NullPointerException at the !! before the detail screen starts.
        startActivity(InspectDetailActivity.getCallingIntent(context(),id!!,category,BaseInspectFragment.name))
    }

    override fun initAdapter() {
        inspectsAdapter = InspectsAdapter(context(),BaseInspectFragment.name)
    }


    companion object {
        fun  getCallingIntent(context: Context,category:String):Intent{
            val intent = Intent(context, DraftInspectSearchActivity::class.java)
            intent.putExtra("KEK_SHEET_CATEGORY", category)
            return intent
        }
    }

}
