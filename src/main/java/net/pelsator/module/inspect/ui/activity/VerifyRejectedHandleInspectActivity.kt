/*
 * Supplies the rejected-verification variant of the inspect handling screen. The companion builds
 * the launch Intent with three string extras, and the overrides give the shared handling base its
 * title, empty-state text, hint text and a new presenter.
 */
package net.pelsator.module.inspect.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.presenter.VerifyRejectedHandleInspectPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectHandleActivity

class VerifyRejectedHandleInspectActivity : BaseInspectHandleActivity<VerifyRejectedHandleInspectPresenter>() {

    companion object {
        /**
         * The three keys are plain string literals, so any reader of these extras must use the
         * same spelling, "VERTIFY_ID" included.
         */
        fun getCallingIntent(context: Context, inspectId: String, toId: String, vertifyId: String): Intent = Intent(context, VerifyRejectedHandleInspectActivity::class.java).apply {
            putExtra("INSPECT_ID", inspectId)
            putExtra("TO_ID", toId)
            putExtra("VERTIFY_ID", vertifyId)
        }
    }

    override fun getTitleRes() = R.string.base_reject

    override fun getEmptyRes() = R.string.inspect_text_inspect_verify_reject_empty_hint

    override fun getHintRes() = R.string.inspect_text_inspect_verify_reject_hint

    /**
     * Returns a new presenter on each call and keeps no reference to it here.
     */
    override fun createPresenter() = VerifyRejectedHandleInspectPresenter()

}
