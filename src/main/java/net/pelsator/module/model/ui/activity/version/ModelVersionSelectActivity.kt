/*
 * Lets the user pick one model version from a list and returns that choice to the caller. The
 * caller supplies the list as a JSON MODEL_LIST extra and the highlighted row as
 * MODEL_VERSION_SLECTED_POSTION. initIntent decodes both, and initView marks the selected row
 * before filling the adapter through getData. Tapping a row serializes that model into the
 * MODEL_VERSION result extra, sets RESULT_OK and finishes. The class and getData are open, so
 * subclasses can override them.
 */
package net.pelsator.module.model.ui.activity.version

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.model_activity_model_versions_select.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.presenter.version.ModelVersionSelectPresenter
import net.pelsator.module.model.ui.adapter.version.ModelVersionSelectAdapter

open class ModelVersionSelectActivity : BaseActivity<ModelVersionSelectPresenter>(), IModelContract.IModelVersionsSelectView {

    /**
     * Readable from outside but assigned only here, in initView.
     */
    var adapter: ModelVersionSelectAdapter? = null
        private set
    private var models: List<VoModel>? = null
    /**
     * Both this field and the getIntExtra fallback default to 0, so the first row is marked when
     * the caller gives no position.
     */
    private var selectedPostion: Int? = 0

    override fun createPresenter(): ModelVersionSelectPresenter {
        return ModelVersionSelectPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_model_versions_select, R.string.model_version_history, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        adapter = ModelVersionSelectAdapter(context())
        model_rv_model_version_select.adapter = adapter
        model_rv_model_version_select.layoutManager = LinearLayoutManager(context())
        model_rv_model_version_select.addItemDecoration(YZRecyclerViewDivider.create())
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoModel> {
            override fun onItemClick(data: VoModel, pos: Int) {
                backWithData(data)
            }
        })
        // The selection is applied before the list is filled.
        adapter!!.setSelecPosition(selectedPostion!!)
        getData()
    }

    open fun getData() {
        // A null or empty list leaves the adapter unfilled. The list is cast to MutableList, which
        // the adapter's setter takes.
        if (models != null && !models!!.isEmpty())
            adapter!!.setObjectList(models as MutableList<VoModel>)
    }

    override fun renderVersions(models: List<VoModel>) {

    }

    /**
     * The chosen model travels back as JSON, so the caller must deserialize the MODEL_VERSION
     * extra from the result intent.
     */
    private fun backWithData(model: VoModel) {
        val intent = Intent()
        intent.putExtra(ModelConstant.MODEL_VERSION, JsonSerializer.getInstance().serialize(model))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initIntent() {
        if (intent != null) {
            val modelString = intent.getStringExtra(ModelConstant.MODEL_LIST)
            if (!TextUtils.isEmpty(modelString)) {
                models = JsonSerializer.getInstance().fromJsonList(modelString, VoModel::class.java)
            }
            selectedPostion = intent.getIntExtra(ModelConstant.MODEL_VERSION_SLECTED_POSTION, 0)
        }
    }

    companion object {
        /**
         * The list is written only when it is non-empty. The position is always written, so
         * initIntent reads it even when no models were passed.
         */
        fun getCallingIntent(context: Context, list: List<VoModel>?,postion: Int): Intent {
            val intent = Intent(context, ModelVersionSelectActivity::class.java)
            if (list != null && !list.isEmpty()) {
                intent.putExtra(ModelConstant.MODEL_LIST, JsonSerializer.getInstance().serialize(list))
            }
            intent.putExtra(ModelConstant.MODEL_VERSION_SLECTED_POSTION, postion)
            return intent
        }
    }
}
