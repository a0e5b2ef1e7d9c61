/*
 * Shows a model's versions for selection when the caller passes a whole model as JSON in the
 * intent rather than an id. initIntent deserializes that model, getData uses its id to request
 * versions from the presenter, and renderVersions marks the matching entry as selected before
 * giving the list to the adapter. getCallingIntent builds the intent this flow expects.
 */
package net.pelsator.module.model.ui.activity.version

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.constant.ModelConstant

/**
 * 通过 intent 传入模型数据的版本选择界面
 */
class ModelVersionSelectWithDataActivity : ModelVersionSelectActivity() {
    private var model: VoModel? = null

    override fun renderVersions(models: List<VoModel>) {
        if (models.isEmpty()) {
            return
        }
        // 设置选中状态
        if (this.model != null) {
            // indexOf compares by VoModel equality, so the received model must equal one fetched
            // element; if none matches, -1 is passed to setSelecPosition.
            adapter!!.setSelecPosition(models.indexOf(this.model!!))
        }

        adapter!!.setObjectList(models)
    }



    override fun initIntent() {
        if (intent != null) {
            val entityJson = intent.getStringExtra(ModelConstant.MODEL_ENTITY)
            if (!TextUtils.isEmpty(entityJson)) {
                this.model = JsonSerializer.getInstance().deserialize(entityJson, VoModel::class.java)
            }
        }
    }

    override fun getData() {
        if (this.model != null) {
            // If the extra was missing or empty, model stays null and no versions are requested.
            presenter.getModelVersions(this.model!!.id)
        }

    }

    companion object {
        fun getCallingIntent(context: Context, voModel: VoModel): Intent {
            val intent = Intent(context, ModelVersionSelectWithDataActivity::class.java)
            intent.putExtra(ModelConstant.MODEL_ENTITY, JsonSerializer.getInstance().serialize(voModel))
            return intent
        }
    }
}
