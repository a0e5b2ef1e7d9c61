/*
 * Shows version-comparison entries in a tree list and returns the uuid of an entity the user
 * chooses to zoom to. The entries do not travel in the intent: the caller stores them with
 * setModelCompares before starting the screen from getCallingIntent, and initView reads that
 * shared field once. Choosing an entity puts its uuid under MODEL_ENTITY_UUID, sets RESULT_OK and
 * finishes. There is no presenter, so nothing is loaded after creation.
 */
package net.pelsator.module.model.ui.activity.version

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.data.entity.VoModelVersionContrast
import net.pelsator.module.model.ui.adapter.version.ModelEntityBillTreeAdapter

class ModelVersionsEntityBillActivity : BaseActivity<IBasePresenter<*>>() {

    private var adapter: ModelEntityBillTreeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(net.pelsator.module.model.R.layout.model_activity_entity_bills, R.string.model_entity_bill, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        adapter = ModelEntityBillTreeAdapter(context())
        (findViewById<View>(net.pelsator.module.model.R.id.model_rv_entity_bill) as RecyclerView).layoutManager = LinearLayoutManager(context())
        (findViewById<View>(net.pelsator.module.model.R.id.model_rv_entity_bill) as RecyclerView).adapter = adapter
        (findViewById<View>(net.pelsator.module.model.R.id.model_rv_entity_bill) as RecyclerView).addItemDecoration(YZRecyclerViewDivider.create())

        // 设置数据
        if (null != modelCompares && !modelCompares!!.isEmpty()) {
            adapter!!.setObjectList(modelCompares)
        }

        // 设置点击事件
        adapter!!.setOnEntityZommCallbacks(object : ModelEntityBillTreeAdapter.OnEntityZoomCallbacks {
            override fun entityZoom(uuid: String) {
                // 带回构件 uuid 并关闭界面
                val intent = Intent()
                intent.putExtra(ModelConstant.MODEL_ENTITY_UUID, uuid)
                // The caller receives this uuid only if it started the screen for a result.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun createPresenter(): IBasePresenter<*>? {
        // Returning null means this screen has no presenter-driven loading; all data comes from
        // modelCompares.
        return null
    }

    companion object {

        /**
         * A static holder shared by all instances; it keeps its list after the screen finishes, so
         * opening it again without setModelCompares shows the previous entries.
         */
        private var modelCompares: List<VoModelVersionContrast>? = null

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ModelVersionsEntityBillActivity::class.java)
        }

        fun setModelCompares(modelCompares: List<VoModelVersionContrast>?) {
            ModelVersionsEntityBillActivity.modelCompares = modelCompares
        }
    }
}
