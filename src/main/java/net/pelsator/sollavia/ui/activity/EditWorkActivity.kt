/*
 * Shows the work style saved in AppBaseCache and offers two rows: one opens the style picker and
 * the other opens the module function editor. The label is filled in onResume rather than
 * onCreate, so a style chosen in SelectWorkStyleActivity shows whenever this screen comes back to
 * the front.
 */
package net.pelsator.sollavia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import kotlinx.android.synthetic.main.activity_edit_work.*

import net.pelsator.sollavia.R
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity

class EditWorkActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.activity_edit_work, R.string.main_edit_work_style, true, true)
        lightStatusBar()
        initView()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initData() {
        // Cached value 1 maps to horizontal and 2 maps to none. Value 0, or any other number,
        // falls back to vertical, which matches pages 0, 1 and 2 of the style picker.
        when(AppBaseCache.getInstance().workStyle) {
            1 -> main_tv_edit_work_style.setText(getText(R.string.main_work_style_horizontal))
            2 -> main_tv_edit_work_style.setText(getText(R.string.main_work_style_none))
            else -> main_tv_edit_work_style.setText(getText(R.string.main_work_style_vertical))
        }
    }

    private fun initView() {
        main_ll_edit_work_style.setOnClickListener { startActivity(SelectWorkStyleActivity.getCallingIntent(context())) }
        main_ll_edit_function_setting.setOnClickListener { startActivity(ModuleFunctionEditNewActivity.getCallingIntent(context())) }
    }

    companion object {
        fun getCallingIntent(context: Context): Intent{
            return Intent(context, EditWorkActivity::class.java)
        }
    }
}
