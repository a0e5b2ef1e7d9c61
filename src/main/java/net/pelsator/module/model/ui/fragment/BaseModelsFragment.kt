/*
 * Base for model-list screens that handle one stored alert dialog and open the model viewer.
 * showAlert builds, once, a cancel dialog that also cancels the presenter's download, then reuses
 * it. When a listener is given, it builds a new yes/no dialog in its place. Title and content are
 * set on whichever dialog is stored before it is shown. openModels starts ModelViewActivity only
 * when every requested model is downloaded.
 */
package net.pelsator.module.model.ui.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.ui.yzdialog.YZAlertDialog
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.core.process.operation.ModelOpreation
import net.pelsator.module.model.presenter.ModelListPresenter
import net.pelsator.module.model.ui.activity.ModelViewActivity
import java.util.ArrayList

abstract class BaseModelsFragment<P : ModelListPresenter<out IModelContract.IModelListView>> : BaseBarFragment<P>(), IModelContract.IModelListView {

  private var modelDialog: YZAlertDialog? = null
  private var appBaseCache: AppBaseCache = AppBaseCache.getInstance()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    appBaseCache = AppBaseCache.getInstance()
  }

  override fun showAlert(titleRes: Int, contentRes: Int) {
    // Resolves both resources to strings and hands them to the string overload.
    showAlert(getString(titleRes), getString(contentRes))
  }

  override fun showAlert(title: String?, content: String?, listener: YZDialogBuilder.OnPositiveClickListener?) {
    // Built only when no dialog is stored yet; later calls without a listener reuse whatever
    // dialog is stored.
    if (modelDialog == null) {
      modelDialog = YZDialogBuilder.create(context())
              .withCancleble(false)
              .withPositive(R.string.ui_cancel, object : YZDialogBuilder.OnPositiveClickListener {
                override fun onClick(dialog: AppCompatDialog) {
                  dialog.dismiss()
                  // The single button closes the dialog and also stops the presenter's download.
                  presenter.cancelDownload()
                }
              })
              .buildAlert()
    }
    if (listener != null) {
      // Each call with a listener builds a new dialog and replaces the stored one.
      modelDialog = YZDialogBuilder.create(context())
              .withCancleble(false)
              .withPositive(R.string.base_yes, listener)
              .withNegative(R.string.base_no, object : YZDialogBuilder.OnNegativeClickListener {
                override fun onClick(dialog: AppCompatDialog) {
                  dialog.dismiss()

                }
              })
              .buildAlert()
    }

    modelDialog!!.setTitle(title)
    modelDialog!!.setContent(content)
    modelDialog!!.show()

  }

  override fun hideAlert() {
    // Dismisses only the most recently stored dialog.
    if (modelDialog != null) {
      modelDialog!!.dismiss()
    }
  }

  override fun openModels(models: List<VoModel>) {
    // An empty selection opens nothing.
    if (models.isEmpty()) {
      return
    }

    val downloaded = ArrayList<VoModel>()
    val downloadIds = ArrayList<Any>()
    for (voModel in models) {
      if (voModel.isDownloaded()) {
        downloaded.add(voModel)
        downloadIds.add(voModel.id)
      }
    }

    // All models must be downloaded; with three models of which two are downloaded, sizes 2 and 3
    // differ and nothing opens. Otherwise the models are saved as recent and the viewer receives
    // them wrapped in a ModelOpreation.
    if (downloaded.size == models.size) {
      presenter.addRecentModels(models)
      startActivity(ModelViewActivity.getCallingIntent(context(),ModelOpreation(models)))
    }
  }

}
