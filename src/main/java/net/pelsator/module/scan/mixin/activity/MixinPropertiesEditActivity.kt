/*
 * Edits the property list of one mixin whose id comes from an intent extra. onCreate builds the
 * view and the lateinit adapter, seeds one blank row, then asks the presenter for the mixin;
 * renderMixinData later fills the adapter with the loaded properties. The commit menu sends the
 * adapter's filtered list through the presenter once its check passes, and updatePropertiesSuccess
 * hands RESULT_OK back and closes the screen.
 */
package net.pelsator.module.scan.mixin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.scan_activity_mixin_properties_edit.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZRecyclerViewMargin
import net.pelsator.module.scan.R
import net.pelsator.module.scan.mixin.adapter.MixinPropertiesEditAdapter
import net.pelsator.module.scan.mixin.contract.IMixinContract
import net.pelsator.module.scan.mixin.model.entity.VoMixin
import net.pelsator.module.scan.mixin.presenter.MixinPresenter

class MixinPropertiesEditActivity: BaseActivity<MixinPresenter>(),IMixinContract.IMixinView<VoMixin> {
    companion object {
        val KEY_MIXIN_ID = "mixinId"
        /**
         * Builds the launch intent that carries the mixin id under KEY_MIXIN_ID.
         */
        fun getCallintIntent(context: Context,mixinId: String): Intent{
            val intent = Intent(context,MixinPropertiesEditActivity::class.java)
            intent.putExtra(KEY_MIXIN_ID,mixinId)
            return intent
        }
    }
    override fun createPresenter(): MixinPresenter {
        return MixinPresenter()
    }

    override fun renderMixinData(mixinData: VoMixin) {
        // An empty property list leaves the adapter untouched, so whatever rows initData added
        // stay on screen.
        if(mixinData.properties.isNotEmpty()) adapter.setObjectList(mixinData.properties)

    }

    private lateinit var adapter: MixinPropertiesEditAdapter
    private var mixinId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.scan_activity_mixin_properties_edit, R.string.scan_mixins_text_properties_edit_title, true)
        lightStatusBar()
        // initView must run before initData, because it creates the lateinit adapter that initData
        // and the commit menu use.
        initView()
        initData()
        initNav()
    }

    private fun initNav() {
        addTextMenu(R.string.common_commit, View.OnClickListener {
            // Only a list that passes the adapter's check is sent. Otherwise an error message is
            // shown and nothing is saved.
            if (adapter.checkList()) presenter.putProperties(mixinId,adapter.getFilterList())
            else showError(R.string.base_properties_error)
        }).setTextColor(resources.getColor(R.color.common_text_color_black_3))
    }

    override fun initIntent() {
        mixinId = intent.getStringExtra(MixinActivity.KEY_MIXIN_ID)
    }
    private fun initData() {
        adapter.addItem()
        presenter.getMixin(mixinId)
    }
    private fun initView() {
        adapter = MixinPropertiesEditAdapter(context())
        // The list cannot scroll vertically by itself. Scrolling is left to
        // scan_mixin_nsv_properties_edit, which is the view that moveToBottom scrolls.
        val linearLayoutManager = object: LinearLayoutManager(context()){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        scan_mixin_iv_add_properties.setColorFilter(getResourceColor(R.color.color_accent))
        scan_mixin_rv_properties_edit.addItemDecoration(YZRecyclerViewMargin.create(10))
        scan_mixin_rv_properties_edit.layoutManager = linearLayoutManager
        scan_mixin_rv_properties_edit.adapter = adapter
        scan_mixin_ll_add_properties.setOnClickListener {
            adapter.addItem()
            moveToBottom()
        }
    }

    override fun updatePropertiesSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    fun moveToBottom(){
        // Posting delays the scroll until after the pending layout, so the row just added has been
        // measured and the scroll reaches it.
        scan_mixin_nsv_properties_edit.post {
            scan_mixin_nsv_properties_edit.fullScroll(View.FOCUS_DOWN)
        }
    }
}
