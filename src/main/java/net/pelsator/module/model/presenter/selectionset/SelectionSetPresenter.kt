/*
 * Loads a project's selection sets and their groups through SelectionSetManager, for a group id
 * and a list of models, and hands the combined list to the view. The load shows progress, then
 * subscribes with inline success and error callbacks that both hide progress again. The nested
 * Action1 classes each hold a reference to the presenter and repeat the same handling through
 * presenter.view.
 */
package net.pelsator.module.model.presenter.selectionset

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.contract.ISelectionSetContract
import net.pelsator.module.model.data.entity.VoSelectionSet
import net.pelsator.module.model.data.entity.VoSelectionSetData
import net.pelsator.module.model.data.manager.SelectionSetManager
import rx.functions.Action1

/**
 * description ：选择集
 */
class SelectionSetPresenter : BasePresenter<ISelectionSetContract.ISelectionSetView>(), ISelectionSetContract.ISelectionSetPresenter {

    private var selectionSetManager: SelectionSetManager

    init {
        selectionSetManager = SelectionSetManager()
    }

    fun getProjectSelectionSetAndGroup(groupId: String, modelList: List<String>) {
        view.showProgress()
        subscribe(selectionSetManager.getSelectionSetAndGroup(groupId, modelList), Action1<List<VoSelectionSetData>> { data ->
            view.hideProgress()
            view.renderProjectSelectionSetData(data)
        }, Action1<Throwable> { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }

    // Callbacks kept nested so they can reach the presenter's protected view
    internal class SelectionSetsLoaded(private val presenter: SelectionSetPresenter) : Action1<List<VoSelectionSet>> {
        /**
         * Ignores the loaded list and only hides progress; nothing is rendered.
         */
        override fun call(voSelectionSets: List<VoSelectionSet>) {
            presenter.view.hideProgress()
        }
    }

    /**
     * This handler and SelectionSetAndGroupLoadFailed only hide progress and print the stack
     * trace; the view gets no error message.
     */
    internal class SelectionSetsLoadFailed(private val presenter: SelectionSetPresenter) : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            presenter.view.hideProgress()
            throwable.printStackTrace()
        }
    }

    /**
     * Does the same as the inline success callback of getProjectSelectionSetAndGroup: hide
     * progress, then render the data.
     */
    internal class SelectionSetAndGroupLoaded(private val presenter: SelectionSetPresenter) : Action1<List<VoSelectionSetData>> {
        override fun call(voSelectionSetData: List<VoSelectionSetData>) {
            presenter.view.hideProgress()
            presenter.view.renderProjectSelectionSetData(voSelectionSetData)
        }
    }

    internal class SelectionSetAndGroupLoadFailed(private val presenter: SelectionSetPresenter) : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            presenter.view.hideProgress()
            throwable.printStackTrace()
        }
    }
}
