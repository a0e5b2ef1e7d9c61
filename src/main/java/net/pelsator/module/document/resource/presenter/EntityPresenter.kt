/*
 * Loads entity document lists into the view and links documents to a model. Both loading methods
 * show progress first, hide it in either callback, and hand their list to the same
 * renderEntityDocuments, so the view cannot tell which source supplied it. associateDocument shows
 * no progress; it reports success to other screens only by posting a DocumentChangeEvent on the
 * default EventBus. Every error is only printed.
 */
package net.pelsator.module.document.resource.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.document.DocumentChangeEvent
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.document.model.manager.DocumentManager
import net.pelsator.module.document.resource.contract.IResourceContract
import net.pelsator.module.document.resource.entity.EntityDataRepository
import org.greenrobot.eventbus.EventBus
import rx.functions.Action1

class EntityPresenter : BasePresenter<IResourceContract.IEntityView>(), IResourceContract.IEntityPresenter {

    private val entityDataRepository = EntityDataRepository()
    private val documentManager = DocumentManager()

    override fun getEntityDocuments(uuid: String) {
        view.showProgress()
        // The first Action1 receives the loaded list and the second receives the error; a failure
        // leaves the previously rendered list on screen.
        subscribe(entityDataRepository.getEntityDocuments(uuid),Action1 {  t ->
            view.hideProgress()
            view.renderEntityDocuments(t)
        },Action1 {  t ->
            view.hideProgress()
            t.printStackTrace()
        })
    }

    override fun getDocumentList(parentId: String, category: String) {
        view.showProgress()
        // Same rendering path as getEntityDocuments, but the list comes from DocumentManager,
        // filtered by parent id and category.
        subscribe(documentManager.getDocumentsByParentId(parentId, category), Action1 { t ->
            view.hideProgress()
            view.renderEntityDocuments(t)
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    override fun associateDocument(documentId: String,modelId:String, uuids: List<String>) {
        subscribe(documentManager.associateDocument(documentId,modelId, uuids), Action1 { t ->
            if (ResultEnum.SUCCESS == t) {
                EventBus.getDefault().post(DocumentChangeEvent())
            }
        }, Action1 {
            it.printStackTrace()
        })
    }

}
