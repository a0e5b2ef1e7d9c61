/*
 * Shows the children of a model set. Callers build the launch intent with getCallingIntent, which
 * stores the set as JSON under MODEL_SET_CHILD. onCreate then passes all of the intent's extras to
 * a ModelSetChildFragment placed in the generic container layout.
 */
package net.pelsator.module.model.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.ui.fragment.ModelSetChildFragment

class ModelSetChildsActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    companion object {
        fun getCallingIntent(context: Context, set: VoModelSet?): Intent {
            var intent = Intent(context, ModelSetChildsActivity::class.java)
            // A null set adds no extra, so the fragment gets no MODEL_SET_CHILD entry, and
            // intent.extras may be null.
            if (set != null) {
                var value = JsonSerializer.getInstance().serialize(set)
                intent.putExtra(ModelConstant.MODEL_SET_CHILD, value)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.base_activity_layout)
        lightStatusBar()
        addFragment(R.id.fragmentContainer, ModelSetChildFragment.newInstance(intent.extras))
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }
}
