/*
 * Hosts paged model-version views under a tab strip and uses no presenter. getCallingIntent stores
 * the models as JSON under MODEL_LIST, but only when the list is non-empty. initView hands the
 * intent's whole extras bundle, including that list, to ModeVersionPageAdapter and links the tab
 * strip to the pager. Activity results are forwarded to the page adapter after the base class has
 * handled them.
 */
package net.pelsator.module.model.ui.activity.version

import android.content.Context
import android.content.Intent
import android.os.Bundle

import kotlinx.android.synthetic.main.model_activity_model_version_manage.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.ui.adapter.version.ModeVersionPageAdapter

class ModelVersionManageActivity : BaseActivity<IBasePresenter<*>>() {

    private var pageAadpter: ModeVersionPageAdapter? = null

    /**
     * There is no presenter, which is why the base class is typed with IBasePresenter<*>.
     */
    override fun createPresenter(): IBasePresenter<*>? = null

    companion object {
        fun getCallingIntent(context: Context, list: List<VoModel>?): Intent {
            val intent = Intent(context, ModelVersionManageActivity::class.java)
            if (list != null && !list.isEmpty()) {
                intent.putExtra(ModelConstant.MODEL_LIST, JsonSerializer.getInstance().serialize(list))
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_model_version_manage, 0, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        pageAadpter = ModeVersionPageAdapter(context(), fragmentManager, intent.extras)
        model_vp_version.adapter = pageAadpter
        // Keeps up to two pages on each side of the current page alive, instead of rebuilding them
        // on every swipe.
        model_vp_version.offscreenPageLimit = 2
        tab_container.setViewPager(model_vp_version)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The safe call skips forwarding if a result arrives before initView has created the
        // adapter.
        pageAadpter?.onActivityResult(requestCode, resultCode, data)
    }

}
