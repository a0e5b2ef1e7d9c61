/*
 * Handling screen on BaseInspectHandleActivity that differs from the other handling screens only
 * in its verify-pass title, empty-input message, hint and presenter. getCallingIntent fills the
 * same INSPECT_ID, TO_ID and VERTIFY_ID extras as the rectify screens. The shared base class does
 * the rest of the work from those ids.
 */
package net.pelsator.module.inspect.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.presenter.VerifyPassHandleInspectPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectHandleActivity

class VerifyPassHandleInspectActivity: BaseInspectHandleActivity<VerifyPassHandleInspectPresenter>() {

    companion object {

        /**
         * Each id is a non-null String; the key names must match those read by the base handling
         * activity.
         */
        fun getCallingIntent(context: Context, inspectId: String, toId: String, vertifyId: String): Intent {
            val intent = Intent(context, VerifyPassHandleInspectActivity::class.java)
            intent.putExtra("INSPECT_ID", inspectId)
            intent.putExtra("TO_ID", toId)
            intent.putExtra("VERTIFY_ID", vertifyId)
            return intent
        }

    }

    override fun getTitleRes(): Int = R.string.inspect_text_inspect_vertify_resolve

    override fun getEmptyRes(): Int = R.string.inspect_text_inspect_verify_pass_empty_hint

    override fun getHintRes(): Int = R.string.inspect_text_inspect_verify_pass_hint

    override fun createPresenter(): VerifyPassHandleInspectPresenter = VerifyPassHandleInspectPresenter()
}
