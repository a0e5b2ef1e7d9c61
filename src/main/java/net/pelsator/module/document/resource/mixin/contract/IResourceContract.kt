/*
 * Pairs views with presenters for two document lists, mixin and entity. Each presenter is typed to
 * its own view, and the view renders the loaded VoDocumentAssociate list.
 */
package net.pelsator.module.document.resource.mixin.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate

interface IResourceContract {

    interface IMixinView : IBaseView {
        fun renderMixinDocuments(documents: List<VoDocumentAssociate>)
    }

    interface IMixinPresenter : IBasePresenter<IMixinView>


    interface IEntityView : IBaseView {
        fun renderEntityDocuments(documents: List<VoDocumentAssociate>)
    }

    interface IEntityPresenter : IBasePresenter<IEntityView>
}
