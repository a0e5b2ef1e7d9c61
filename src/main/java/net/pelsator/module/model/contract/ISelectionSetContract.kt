/*
 * Pairs presenter and view interfaces for selection sets, one for project data and one for search.
 * Both presenters add nothing to IBasePresenter, and both views take VoSelectionSetData lists.
 */
package net.pelsator.module.model.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.model.data.entity.VoSelectionSetData

interface ISelectionSetContract {

    interface ISelectionSetView : IBaseView {

        fun renderProjectSelectionSetData(data: List<VoSelectionSetData>)
    }

    interface ISelectionSetPresenter : IBasePresenter<ISelectionSetView> {

    }

    interface ISelectionSetSearchView : IBaseView {

        fun renderProjectSelectionSet(selectionSets: List<VoSelectionSetData>)
    }

    interface ISelectionSetSearchPresenter : IBasePresenter<ISelectionSetSearchView> {

    }
}
