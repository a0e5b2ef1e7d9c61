/*
 * Base presenter for model screens that checks a selection before handing it to ModelDownloader
 * for downloading or opening. checkModels sorts models by preprocessing state and read permission.
 * It stops with an alert when permission is missing or when models are still processing or have
 * failed, and otherwise calls the private downloadModels, whose callback forwards downloader
 * events to the view. The public downloadModels and openModels differ only in the onlyOpen flag
 * they pass. The downloader is built from the constructor's context and tag and is destroyed when
 * the view is unbound.
 */
package net.pelsator.module.model.presenter

import android.content.Context
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.core.process.downloader.ModelDownloader
import net.pelsator.module.model.data.manager.ModelManager
import net.pelsator.module.model.data.modelenum.ModelPreprocessedEnum

/**
 * Description:模型的基类
 */
abstract class BaseModelPresenter<V : IModelContract.IBaseModelView>(context: Context, tag: String) : BasePresenter<V>(), IModelContract.IBaseModelPresenter<V> {

    /**
     * Owned by this presenter: cancelDownload stops its work and unBindView destroys it.
     */
    private val downloader: ModelDownloader = ModelDownloader(context, tag)
    protected val modelManager: ModelManager = ModelManager()

    /**
     * 检查需要打开的模型的合法性

     * @param onlyOpen 是否是仅仅打开
     * @param models   需要打开的模型
     */
    fun checkModels(onlyOpen: Boolean, models: List<VoModel>) {
        if (models.isEmpty()) {
            return
        }
        // Non-null models are sorted into buckets by comparing preprocessed with enum ordinals. A
        // value matching none of SUCCESS, FAIL, PARSING or TO_HANDLE lands in no bucket and is not
        // blocked by the checks below.
        var hasAuthModels = mutableListOf<VoModel>()
        val preProcessSuccess = mutableListOf<VoModel>()
        val preProcessIng = mutableListOf<VoModel>()
        val preProcessFail = mutableListOf<VoModel>()
        for (model in models) {
            if (model != null) {
                val preProcessedState = model.preprocessed
                if (preProcessedState == ModelPreprocessedEnum.SUCCESS.ordinal) {
                    preProcessSuccess.add(model)
                } else if (preProcessedState == ModelPreprocessedEnum.FAIL.ordinal) {
                    preProcessFail.add(model)
                } else if (preProcessedState == ModelPreprocessedEnum.PARSING.ordinal
                        || preProcessedState == ModelPreprocessedEnum.TO_HANDLE.ordinal) {
                    preProcessIng.add(model)
                }

                if (model.hasReadAuth){
                    hasAuthModels.add(model)
                }
            }
        }
        // Any model without read permission stops the flow. With none permitted, a plain alert
        // ends it. Otherwise, confirming the alert reruns the check on the permitted subset alone;
        // for example, 3 selected with 2 permitted reruns with those 2, which then pass this test.
        if (hasAuthModels.size != models.size) {
            if (hasAuthModels.isEmpty()) {
                view.showAlert(R.string.base_model_without_auth)
                return
            } else {
                view.showAlert(R.string.base_model_without_auth_part, "", { dialog ->
                    dialog.dismiss()
                    checkModels(onlyOpen, hasAuthModels)
                }, { dialog -> dialog.dismiss() })
                return
            }
        }

        // Used only by the multi-model failure alert. Confirming downloads just the SUCCESS models
        // and drops the failed ones and any with another state.
        val positiveClickListener = YZDialogBuilder.OnPositiveClickListener { dialog -> downloadModels(onlyOpen, preProcessSuccess) }
        // A single model that is processing or has failed is rejected outright. Several models are
        // rejected while any is processing, but when some failed the user is offered the choice to
        // continue with the rest.
        if (models.size == 1) {
            if (!preProcessIng.isEmpty()) {
                view.showAlert(R.string.ui_attention, R.string.model_check_preprocessed_proccessing_single)
                return
            }
            if (!preProcessFail.isEmpty()) {
                view.showAlert(R.string.ui_attention, R.string.model_check_preprocessed_fail_single)
                return
            }
        } else {
            if (!preProcessIng.isEmpty()) {
                view.showAlert(R.string.ui_attention, R.string.model_check_preprocessed_proccessing)
                return
            }
            if (!preProcessFail.isEmpty()) {
                val sb = StringBuilder(getStringRes(R.string.model_check_preprocessed_fail))
                sb.append("\n")
                for (model in preProcessFail) {
                    sb.append(model.name).append(" ").append(getStringRes(R.string.workflow_handle_fail))
                            .append("\n")
                }
                view.showAlert(R.string.ui_attention, sb.toString(), positiveClickListener)
                return
            }
        }
        // Reached only when no check above returned, so the full list goes to the downloader,
        // including models with unrecognised states.
        downloadModels(onlyOpen, models)
    }

    private fun downloadModels(onlyOpen: Boolean, models: List<VoModel>) {
        // The anonymous callback forwards each downloader event to the view and skips the call
        // when no view is bound.
        downloader.checkModels(onlyOpen, models, object : ModelDownloader.LoadDownloadCallBack {
            override fun openModels(models: List<VoModel>) {
                if (view != null) {
                    view.openModels(models)
                }
            }

            override fun showAlert(title: String?, message: String) {
                if (view != null) {
                    view.showAlert(title, message, null)
                }
            }

            override fun hideAlert() {
                if (view != null) {
                    view.hideAlert()
                }
            }

            override fun notifyModel() {
                if (view != null) {
                    view.notifyModels()
                }
            }
        })
    }

    /**
     * 下载模型
     * @param models
     */
    fun downloadModels(models: List<VoModel>) {
        checkModels(false, models)
    }

    fun openModels(models: List<VoModel>) {
        checkModels(true, models)
    }

    fun cancelDownload() {
        downloader.cancelDownload()
    }

    override fun unBindView() {
        super.unBindView()
        downloader.destroy()
    }
}
