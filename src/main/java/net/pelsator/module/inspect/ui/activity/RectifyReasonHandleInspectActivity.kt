/*
 * Handling screen built on BaseInspectHandleActivity that only supplies a title, an empty-input
 * message and a hint from the rectify-reason string resources, plus its own presenter.
 * getCallingIntent stores the inspection, TO and VERTIFY ids under the same three keys used by the
 * rejected and verify-pass screens. All three screens share the base's handling flow.
 */
package net.pelsator.module.inspect.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.presenter.RectifyReasonHandleInspectPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectHandleActivity

class RectifyReasonHandleInspectActivity: BaseInspectHandleActivity<RectifyReasonHandleInspectPresenter>() {

    companion object {

        /**
         * All three ids are non-null Strings, so a caller must have every id before opening this
         * screen.
         */
        fun getCallingIntent(context: Context, inspectId: String, toId: String, vertifyId: String): Intent {
            val intent = Intent(context, RectifyReasonHandleInspectActivity::class.java)
            intent.putExtra("INSPECT_ID", inspectId)
            intent.putExtra("TO_ID", toId)
            intent.putExtra("VERTIFY_ID", vertifyId)
            return intent
        }

    }

    override fun getTitleRes(): Int = R.string.inspect_text_inspect_to_resolve

    override fun getEmptyRes(): Int = R.string.inspect_text_inspect_rectify_reason_empty_hint

    override fun getHintRes(): Int = R.string.inspect_text_inspect_rectify_reason_hint

    override fun createPresenter(): RectifyReasonHandleInspectPresenter = RectifyReasonHandleInspectPresenter()
}
