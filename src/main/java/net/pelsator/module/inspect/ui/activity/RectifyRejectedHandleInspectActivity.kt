package net.pelsator.module.inspect.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.presenter.RetifyRejectedHandleInspectPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectHandleActivity

/**
 * Handling screen on BaseInspectHandleActivity whose title, empty-input message and hint come from
 * the rectify-reject string resources, and whose presenter is
 * RetifyRejectedHandleInspectPresenter. The intent carries the inspection, TO and VERTIFY ids
 * under the same keys as the rectify-reason and verify-pass screens. Only the text and the
 * presenter set it apart.
 */
class RectifyRejectedHandleInspectActivity: BaseInspectHandleActivity<RetifyRejectedHandleInspectPresenter>() {

    companion object {
        /**
         * The INSPECT_ID, TO_ID and VERTIFY_ID keys must stay in step with what the base handling
         * activity reads.
         */
        fun getCallingIntent(context: Context, inspectId: String, toId: String, vertifyId: String): Intent {
            val intent = Intent(context, RectifyRejectedHandleInspectActivity::class.java)
            intent.putExtra("INSPECT_ID", inspectId)
            intent.putExtra("TO_ID", toId)
            intent.putExtra("VERTIFY_ID", vertifyId)
            return intent
        }
    }

    override fun getTitleRes(): Int = R.string.inspect_text_inspect_to_reject

    override fun getEmptyRes(): Int = R.string.inspect_text_inspect_rectify_reject_empty_hint

    override fun getHintRes(): Int = R.string.inspect_text_inspect_rectify_reject_hint

    override fun createPresenter(): RetifyRejectedHandleInspectPresenter = RetifyRejectedHandleInspectPresenter()
}
