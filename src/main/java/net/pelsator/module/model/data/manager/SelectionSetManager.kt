/*
 * Loads selection-set groups and selection sets for the belongtoId held in AppBaseCache. It can
 * combine both into one data list through SelectionSetMapper, or look up one set by id. Each
 * method returns the repository's Observable, with any mapping applied lazily on subscription.
 */
package net.pelsator.module.model.data.manager

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.model.data.datasource.selectionset.SelectionSetRepository
import net.pelsator.module.model.data.entity.VoSelectionSet
import net.pelsator.module.model.data.entity.VoSelectionSetData
import net.pelsator.module.model.data.entity.VoSelectionSetGroup
import net.pelsator.module.model.data.mapper.SelectionSetMapper

import rx.Observable

class SelectionSetManager {

    private val selectionSetRepository : SelectionSetRepository = SelectionSetRepository()

    fun getProjectSelectionSetsGroup(parentId : String) : Observable<List<VoSelectionSetGroup>>
                = selectionSetRepository.getProjectSellectionSetsGroups(AppBaseCache.getInstance().belongtoId, parentId)

    fun getProjectSelectionSets(groupId : String, modelList: List<String>) : Observable<List<VoSelectionSet>>
            = selectionSetRepository.getProjectSellectionSets(AppBaseCache.getInstance().belongtoId, groupId, modelList)

    /**
     * The same id is used as parentId for groups and groupId for sets. zip pairs emissions one to
     * one, and an error from either source ends the result.
     */
    fun getSelectionSetAndGroup(id : String, modelList: List<String>) : Observable<List<VoSelectionSetData>> {
        return Observable.zip(getProjectSelectionSetsGroup(id), getProjectSelectionSets(id, modelList),
                { list, sellectionList -> SelectionSetMapper.toVoSelectionData(list, sellectionList) })
    }


    /**
     * All sets are fetched, then filtered locally by _id. No match gives an empty list, and a
     * repeated id gives several entries.
     */
    fun getSelectionSetInfo(selectionId : String) : Observable<List<VoSelectionSet>>
            = selectionSetRepository.getProjectAllSelectionSets(AppBaseCache.getInstance().belongtoId).map { it.filter { it._id == selectionId } }
}
