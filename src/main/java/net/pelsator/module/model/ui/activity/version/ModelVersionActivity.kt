/*
 * Reuses the ModelVersionsActivity screen to show a single model. initIntent decodes the MODEL
 * extra written by getCallingIntent, initView only builds the list, and getData fills that list
 * with the one model. Tapping an item does nothing.
 */
package net.pelsator.module.model.ui.activity.version

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.constant.ModelConstant

class ModelVersionActivity : ModelVersionsActivity(){
    private var model: VoModel? = null

    companion object {
        fun getCallingIntent(context: Context, voModel: VoModel): Intent {
            val intent = Intent(context, ModelVersionActivity::class.java)
            intent.putExtra(ModelConstant.MODEL, JsonSerializer.getInstance().serialize(voModel))
            return intent
        }
    }

    override fun initIntent() {
        if (intent != null) {
            val modelString = intent.getStringExtra(ModelConstant.MODEL)
            if (!TextUtils.isEmpty(modelString)) {
                model = JsonSerializer.getInstance().deserialize(modelString, VoModel::class.java)
            }
        }
    }
    override fun initView() {
        initList()
    }

    /**
     * The list stays empty when the MODEL extra was missing or blank, or when the adapter has not
     * been created yet.
     */
    override fun getData() {
        if (model != null && adapter != null)
            adapter!!.setObjectList(arrayListOf(model!!))
    }

    override fun onItemClick(model: VoModel) {
    }


}
