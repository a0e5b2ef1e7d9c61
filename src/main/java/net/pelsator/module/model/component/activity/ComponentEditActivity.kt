/*
 * Shows an editable list of extended properties for the component whose id comes in the launch
 * intent, and sends the edited list back through the presenter. onCreate builds the list and its
 * adapter, adds the commit menu, and then requests the saved properties. The presenter answers
 * through renderComponentProperty, which fills the adapter, and through updateResult, which closes
 * the screen. On commit, the rows are checked with adapter.checkList, and only the filtered list
 * is sent.
 */
package net.pelsator.module.model.component.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.model_activity_component_properties_edit.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.R
import net.pelsator.module.model.component.adapter.ComponentPropertiesEditAdapter
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.component.presenter.ComponentEditPresenter
import net.pelsator.module.model.data.entity.VoPropertyParameter

class ComponentEditActivity : BaseActivity<IComponentContract.IComponentEditPresenter>(), IComponentContract.IComponentEditView {

    /**
     * Filled by initIntent from the KEY_COMPONENT_ID extra and passed to both presenter calls.
     */
    private var componentId: String = ""
    private lateinit var adapter: ComponentPropertiesEditAdapter

    override fun createPresenter(): IComponentContract.IComponentEditPresenter {
        return ComponentEditPresenter()
    }

    override fun renderComponentProperty(componentProperties: List<VoPropertyParameter>) {
        // An empty reply is ignored, so the blank row added in initData stays visible.
        if (componentProperties.isEmpty()) return
        adapter.setObjectList(componentProperties)
    }

    override fun updateResult(re: ResultEnum) {
        // The ResultEnum value is not inspected, so every reply closes the screen with RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    override fun initIntent() {
        componentId = intent.getStringExtra(KEY_COMPONENT_ID)
    }

    /**
     * initView must run before initNav and initData, because both use the lateinit adapter that
     * initView creates.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        createView(R.layout.model_activity_component_properties_edit, R.string.model_component_text_properties_edit_title, true)
        lightStatusBar()
        initView()
        initNav()
        initData()
    }

    private fun initData() {
        // One empty row is added before the request, so there is something to type into while the
        // properties load.
        adapter.addItem()
        presenter.getComponentExtendProperty(componentId)
    }

    private fun initNav() {
        addTextMenu(R.string.common_commit, View.OnClickListener{
            // If checkList fails, nothing is sent and an error message is shown instead.
            if(adapter.checkList()){
                presenter.addComponentProperty(componentId, adapter.getFilterList())
            } else {
                showError(R.string.base_properties_error)
            }
        })
                .setTextColor(resources.getColor(R.color.common_text_color_black_3))
    }

    private fun initView() {
        adapter = ComponentPropertiesEditAdapter(context())

        model_compoent_rv_properties_edit.adapter = adapter

        // Vertical scrolling is turned off so that the surrounding NestedScrollView does all the
        // scrolling; that is why moveToBottom scrolls the scroll view rather than the
        // RecyclerView.
        model_compoent_rv_properties_edit.layoutManager = object : LinearLayoutManager(context()) {
            override fun canScrollVertically() = false
        }
        model_compoent_ll_add_properties.setOnClickListener {
            adapter.addItem()
            //自动移动到底部
            moveToBottom()
        }
    }

    fun moveToBottom() {
        // Posting the scroll delays it until the new row has been laid out, so fullScroll reaches
        // the real bottom.
        model_compoent_nsv_properties_edit.post {
            model_compoent_nsv_properties_edit.fullScroll(NestedScrollView.FOCUS_DOWN)
        }
    }

    companion object {
        val KEY_COMPONENT_ID = "componentId"
        val REQUEST_EDIT_PROPERTY = 0x70

        /**
         * Stores uuid under KEY_COMPONENT_ID, which is the extra that initIntent reads back.
         */
        fun getCallingIntent(context: Context, uuid: String): Intent {
            return Intent(context, ComponentEditActivity::class.java).apply {
                putExtra(KEY_COMPONENT_ID, uuid)
            }
        }
    }
}
