/*
 * Sends file uploads and document-list requests to data sources and renders the results on the
 * attached upload view. uploadFiles posts local paths through BaseRepository, and getDocumentList
 * asks an IDocumentProvider, resolved through ARouter, for the children of a node as JSON. Both go
 * through BasePresenter.subscribe with a success action and an error action, and every failure
 * ends in an alert on the view.
 */
package net.pelsator.lib.associate.presenter

import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.associate.R
import net.pelsator.lib.associate.contract.IAssciateDocContract
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IDocumentProvider
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate
import net.pelsator.module.baseService.model.BaseRepository
import rx.functions.Action1

class UploadFilePresenter : BasePresenter<IAssciateDocContract.IUploadView>(), IAssciateDocContract.IUploadPresenter {
    private var repository: BaseRepository

    /**
     * One repository is created per presenter and reused for every upload.
     */
    init {
        repository = BaseRepository()
    }

    override fun uploadFiles(paths: List<String>) {
        subscribe(repository.postFiles(paths), Action1<VoDocument> { voDocument -> view.renderUploadResult(voDocument) }, Action1<Throwable> { throwable ->
            throwable.printStackTrace()
            throwable.printStackTrace()
            // On failure the error is logged and the view shows the upload-failure string, not the
            // exception text.
            Log.e("upload", "upload failed", throwable)
            view.showAlert(R.string.doc_upload_faild)
        })
    }

    override fun getDocumentList(project: String?, nodeId: String?) {
        view.showProgress()
        // Both arguments must be non-null, because the !! on each throws before any request is
        // made.
        subscribe(
                (ARouter.getInstance().build("/document/data/provider").navigation() as IDocumentProvider).getDocumentsByParentId(project!!, nodeId!!),
                Action1<String> { s ->
                    view.hideProgress()
                    // The provider answers with JSON text, which is parsed here into
                    // VoDocumentAssociate items.
                    val list = JsonSerializer.getInstance().fromJsonList(s, VoDocumentAssociate::class.java)
                    // A null parse result and an empty list are both reported as an empty folder
                    // rather than rendered.
                    if (list == null || list.isEmpty()) {
                        view.showAlert("文件夹为空")
                    } else {
                        view.renderDocumentList(list)
                    }
                },
                Action1<Throwable> { throwable ->
                    throwable.printStackTrace()
                    // Progress is hidden on the error path as well as the success path.
                    view.hideProgress()
                    view.showAlert(R.string.user_request_fail)
                })
    }
}
