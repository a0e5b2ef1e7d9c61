/*
 * Shows a read-only list of custom suite fields for one material. initIntent stores the source id,
 * node id and type from the extras that getCallingIntent writes. onCreate builds the RecyclerView
 * and asks the presenter for the template with those three values. The presenter answers through
 * renderCustomSuiteFields, which puts the adapter in detail mode and loads the fields. This class
 * never calls initIntent itself, so it must have run before initData, or all three values are
 * still null.
 */
package net.pelsator.module.model.material.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.presenter.MaterialCustomSuitePresenter
import net.pelsator.module.sheet.ui.adapter.SheetsCustomViewAdapter

/**
 * 自定义套件界面
 * Material custom suite activity
 *
 */
class MaterialCustomSuiteActivity : BaseActivity<IMaterialContract.IMaterialCustomSuitePresenter>(), IMaterialContract.IMaterialCustomSuiteView {

    /**
     * 来源ID
     */
    private var sourceId: String? = null

    /**
     * 节点ID
     */
    private var nodeId: String? = null

    /**
     * 类型
     */
    private var type: String? = null

    /**
     * 适配器
     */
    private var adapter: SheetsCustomViewAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A title id of 0 is passed here, and the title is set separately just below.
        createView(R.layout.model_activity_material_custom_suite, 0, true, true)
        lightStatusBar()
        setTitle(R.string.model_custom_suite)
        initView()
        initData()
    }

    /**
     * 初始化数据
     * Init data
     *
     */
    private fun initData() {
        presenter.getCustomSuiteTemplate(sourceId,nodeId, type)
    }

    /**
     * 初始化场景
     * Init view
     *
     */
    private fun initView() {
        adapter = SheetsCustomViewAdapter(this)
        findViewById<RecyclerView>(R.id.model_rv_custom_suite_show).adapter = adapter
        findViewById<RecyclerView>(R.id.model_rv_custom_suite_show).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.model_rv_custom_suite_show).addItemDecoration(YZRecyclerViewDivider.create(0))
        // With nested scrolling off, the list scrolls as part of its parent, and the two focus
        // settings below stop it from taking focus.
        findViewById<RecyclerView>(R.id.model_rv_custom_suite_show).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.model_rv_custom_suite_show).isFocusable = false
        findViewById<RecyclerView>(R.id.model_rv_custom_suite_show).isFocusableInTouchMode = false
    }

    override fun initIntent() {
        // The let and the inner null check both guard the same intent. Missing extras leave
        // sourceId, nodeId and type null.
        intent?.let {
            val intent = intent
            if (intent != null) {
                val extras = intent.getExtras()
                if (extras != null) {
                    sourceId = extras.getString("MODEL_MATERIAL_SOURCE_ID")
                    nodeId = extras.getString("MODEL_MATERIAL_NODE_ID")
                    type = extras.getString("MODEL_MATERIAL_TYPE")
                }
            }
        }
    }

    /**
     * The presenter is created per activity and answers through renderCustomSuiteFields.
     */
    override fun createPresenter() = MaterialCustomSuitePresenter()

    override fun renderCustomSuiteFields(sheetsFileList: List<SheetField>?) {
        // Detail mode is switched on before the fields are loaded, and a null list is passed on as
        // it is.
        adapter?.setDetailMode(true)
        adapter?.setObjectList(sheetsFileList)
    }

    companion object {
        /**
         * These extra keys must match the ones read in initIntent.
         */
        fun getCallingIntent(context: Context, id: String, nodeId: String, type: String): Intent {
            val intent = Intent(context, MaterialCustomSuiteActivity::class.java)
            intent.putExtra("MODEL_MATERIAL_SOURCE_ID", id)
            intent.putExtra("MODEL_MATERIAL_NODE_ID", nodeId)
            intent.putExtra("MODEL_MATERIAL_TYPE", type)
            return intent
        }
    }
}
