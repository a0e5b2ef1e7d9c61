/*
 * Pairs two view interfaces with their presenters: one pair handles entity documents rendered as
 * VoDocument lists, the other mixin documents rendered as VoDocumentAssociate lists. Each
 * presenter is bound to its view type through IBasePresenter, so its request methods are answered
 * by that view's render callback.
 */
package net.pelsator.module.document.resource.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate

interface IResourceContract {

    interface IEntityView : IBaseView {
        fun renderEntityDocuments(documents: List<VoDocument>)
    }

    interface IEntityPresenter : IBasePresenter<IEntityView> {
        fun getEntityDocuments(uuid: String)
        fun getDocumentList(parentId: String, category: String)
        fun associateDocument(documentId: String, modelId: String, uuids: List<String>)
    }

    interface IMixinView : IBaseView {
        fun renderMixinDocuments(documents: List<VoDocumentAssociate>)
    }

    interface IMixinPresenter : IBasePresenter<IMixinView> {
        fun putMixinDocuments(mixinId: String, selectIds: List<String>)
        fun getMixinDocuments(mixinId: String)
    }
}
