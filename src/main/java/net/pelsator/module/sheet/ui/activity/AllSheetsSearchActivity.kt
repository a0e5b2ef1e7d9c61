/*
 * Hosts the all-sheets search screen. getCallingIntent stores the category under
 * KEK_SHEET_CATEGORY. onCreate builds the shared base layout with an empty title and then attaches
 * AllSheetSearchFragment, handing it the whole extras bundle, category included.
 */
package net.pelsator.module.sheet.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.fragment.AllSheetSearchFragment

class AllSheetsSearchActivity : BaseActivity<IBasePresenter<*>>() {
    companion object {
        fun getCallingIntent(context: Context, category: String): Intent {
            val intent = Intent(context, AllSheetsSearchActivity::class.java)
            intent.putExtra("KEK_SHEET_CATEGORY", category)
            return intent
        }
    }

    override fun createPresenter(): IBasePresenter<*>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.base_activity_layout, "", false)
        lightStatusBar()
        initView()
    }
    fun initView() {
        // intent.extras!! throws if the activity was started without extras, so launch it through
        // getCallingIntent.
        addFragment(R.id.fragmentContainer, AllSheetSearchFragment.newInstance(intent.extras!!))
    }
}
