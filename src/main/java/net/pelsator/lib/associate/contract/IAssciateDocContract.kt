/*
 * Declares the contract between an upload view and its presenter: the presenter uploads files by
 * path and fetches an associated document list, and the view renders each result.
 */
package net.pelsator.lib.associate.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate

/**
 * Contract between the upload view and its presenter.
 */
interface IAssciateDocContract {

    interface IUploadView : IBaseView {

        fun renderUploadResult(vo: VoDocument)


        fun renderDocumentList(list: List<VoDocumentAssociate>)

    }

    interface IUploadPresenter : IBasePresenter<IUploadView> {

        fun uploadFiles(paths: List<String>)

        /**
         * Both arguments are nullable, so implementations must cope with a missing project or
         * node.
         */
        fun getDocumentList(project: String?, nodeId: String?)
    }

}
