/*
 * Shows a version comparison of one component's properties by hosting
 * ComponentPropertiesContrastFragment inside the base layout. getCallingIntent packs the entity
 * uuid, model id and two version numbers under ModelConstant keys, and initView hands the whole
 * extras bundle to the fragment.
 */
package net.pelsator.module.model.component.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.model.R
import net.pelsator.module.model.component.fragment.ComponentPropertiesContrastFragment
import net.pelsator.module.model.constant.ModelConstant

/**
 * 版本对比的组件属性信息
 */
@Route(path = "/model/component/contrast")
class ComponentContrastActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    private var componentId: String? = ""
    private var modelId: String? = ""

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        // No presenter; all loading happens inside the hosted fragment.
        return null
    }


    override fun initIntent() {

        if (intent != null) {
            componentId = intent.getStringExtra(KEY_COMPONENT_ID)
            modelId = intent.getStringExtra(KEY_MODEL_ID)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.base_activity_layout, R.string.base_entity_info, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        // The full extras bundle is passed on, so the fragment reads the uuid and both versions
        // itself.
        addFragment(R.id.fragmentContainer, ComponentPropertiesContrastFragment.newInstance(intent.extras))
    }

    companion object {

        private val KEY_COMPONENT_ID = "componentId"
        private val KEY_MODEL_ID = "modelId"

        /**
         * baseVersion and contrastVersion are stored as Int extras under separate ModelConstant
         * keys, naming the two versions being compared.
         */
        fun getCallingIntent(context: Context, uuid: String,
                             modelId: String?, baseVersion: Int, contrastVersion: Int): Intent {
            val intent = Intent(context, ComponentContrastActivity::class.java)
            intent.putExtra(ModelConstant.MODEL_ENTITY_UUID, uuid)
            intent.putExtra(ModelConstant.MODEL_ID, modelId)
            intent.putExtra(ModelConstant.MODEL_BASE_VERSION, baseVersion)
            intent.putExtra(ModelConstant.MODEL_CONTRAST_VERSION, contrastVersion)
            return intent
        }
    }
}
