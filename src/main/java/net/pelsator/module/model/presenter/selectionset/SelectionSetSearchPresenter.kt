/*
 * Searches a project's selection sets and groups by name on the client. getProjectSelectionSet
 * loads the full list and keeps it in voSelectionSetList without rendering it. searchSelectionSet
 * then filters that list against word and renders the matches, so the load must finish and word
 * must be set before a search.
 */
package net.pelsator.module.model.presenter.selectionset

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.contract.ISelectionSetContract
import net.pelsator.module.model.data.entity.VoSelectionSetData
import net.pelsator.module.model.data.manager.SelectionSetManager
import rx.functions.Action1

/**
 * description : 选择集搜索
 */
class SelectionSetSearchPresenter : BasePresenter<ISelectionSetContract.ISelectionSetSearchView>(), ISelectionSetContract.ISelectionSetSearchPresenter {

    private var selectionSetManager: SelectionSetManager
    /**
     * Assigned only by a successful getProjectSelectionSet; until then it is empty, so a search
     * finds nothing.
     */
    var voSelectionSetList: List<VoSelectionSetData> = ArrayList()

    var word: String? = null

    init {
        selectionSetManager = SelectionSetManager()
    }

    /**
     * An item matches on its selection set name if it has a set, otherwise on its group name, and
     * otherwise it never matches. Matching ignores case, so "wall" matches "Outer Wall". A null
     * word, or a null name on the branch that is taken, throws.
     */
    fun searchSelectionSet(){
        voSelectionSetList
                .filter { if (it.voSelectionSet!=null) it.voSelectionSet?.name?.contains(word as CharSequence,true)!!
                        else if (it.voSelectionSetGroup!=null) it.voSelectionSetGroup?.name?.contains(word as CharSequence,true)!!
                        else false }
                .run {
                    view.renderProjectSelectionSet(this)
                }
    }

    fun getProjectSelectionSet(groupId: String, modelList: List<String>) {
        subscribe(selectionSetManager.getSelectionSetAndGroup(groupId, modelList),
                Action1{ voSelectionSet ->
                    view.hideProgress()
                    voSelectionSetList = voSelectionSet
                },
                Action1{ throwable ->
                    view.hideProgress()
                    throwable.printStackTrace()
                })
    }
}
