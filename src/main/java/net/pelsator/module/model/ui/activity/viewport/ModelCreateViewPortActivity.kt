/*
 * Concrete create-viewport screen. It reads the image path from the launch intent, wires two save
 * buttons and uploads the viewport through its presenter. Both buttons validate with checkCreate
 * and record in isCreate which one was pressed. renderUploadResult reads that flag when the upload
 * returns, then either closes the screen or opens the associate flow for the new viewport.
 */
package net.pelsator.module.model.ui.activity.viewport

import kotlinx.android.synthetic.main.model_activity_create_view_port.*

import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.presenter.viewport.ModelCreateViewPortPresenter

class ModelCreateViewPortActivity : BaseModelViewportCreateActivity<ModelCreateViewPortPresenter>(),
        IViewportContract.IModelCreateViewPortView {

    // Whether the associate flow for the new viewport is opened after saving
    private var isCreate: Boolean = false

    fun setCreate(isCreate: Boolean) {
        this.isCreate = isCreate
    }

    override fun initTitle() {
        setTitle(R.string.model_create_viewport)
    }

    override fun createPresenter(): ModelCreateViewPortPresenter {
        return ModelCreateViewPortPresenter()
    }

    override fun initView() {
        super.initView()
        // The flag is set before saving because renderUploadResult reads it only after the upload
        // returns.
        model_tv_save_list.setOnClickListener {
            if (checkCreate()) {
                setCreate(false)
                save()
            }
        }
        model_bt_save_create.setOnClickListener {
            if (checkCreate()) {
                setCreate(true)
                saveAndCreate()
            }
        }

    }

    /**
     * Same upload as save; only the isCreate value set by the caller differs.
     */
    private fun saveAndCreate() {
        save()
    }

    private fun save() {
        // checkCreate guarantees a group, but its id must also be non-null or this throws.
        val groupId = voSelectGroup!!.id!!
        presenter.uploadViewPort(imagePath, model_viewport_et_create.text.toString(), model_viewport_et_remark.text.toString(), groupId)
    }

    override fun initIntent() {
        if (intent != null) {
            // When an intent exists its extras must be present, because of the !!. A missing key
            // leaves imagePath null, so no image is shown.
            imagePath = intent.extras!!.getString(ModelConstant.KEY_IMAGE_PATH)
        }
    }


    /**
     * A null port means the save failed and the screen stays open. On success, isCreate chooses
     * between finishing and starting association.
     */
    override fun renderUploadResult(port: VoViewPort?) {
        if (port != null) {
            if (!isCreate) {
                finish()
            } else {
                showCreateBussiness(port)
            }
        } else {
            showError("保存失败")
        }
    }

    companion object

}
