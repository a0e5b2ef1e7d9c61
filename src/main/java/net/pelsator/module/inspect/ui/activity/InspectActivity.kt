/*
 * Entry screen for one inspection category. getCallingIntent stores the name and category as
 * extras, and getTitleId reads the name back as the screen title.
 */
package net.pelsator.module.inspect.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.inspect.presenter.InspectPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectActivity

class InspectActivity: BaseInspectActivity<InspectPresenter>() {

    companion object {
        /**
         * The INSPECT_TITLE and KEK_SHEET_CATEGORY keys must match what the base activity and
         * DraftInspectsActivity read.
         */
        fun getCallingIntent(context: Context, category: String, name: String): Intent {
            val intent = Intent(context, InspectActivity::class.java)
            intent.putExtra("INSPECT_TITLE", name)
            intent.putExtra("KEK_SHEET_CATEGORY", category)
            return intent
        }
    }

    override fun getTitleId(): String {
        return intent.getStringExtra("INSPECT_TITLE")
    }


    override fun createPresenter(): InspectPresenter = InspectPresenter()


    /**
     * Opens CreateInspectsActivity for a new sheet, passing the same category and name on.
     */
    override fun startActivity() {
        startActivity(CreateInspectsActivity.getCallingIntent(context(), category, name))
    }
}
