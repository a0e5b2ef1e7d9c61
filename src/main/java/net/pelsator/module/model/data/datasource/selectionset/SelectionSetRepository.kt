/*
 * Exposes selection-set queries to callers by forwarding every call unchanged to a
 * SelectionSetRemoteRepository and returning its Observable. All filter rules, such as the empty
 * groupId and empty model list cases, come from the remote class.
 */
package net.pelsator.module.model.data.datasource.selectionset

import net.pelsator.module.model.data.entity.NetEntity
import net.pelsator.module.model.data.entity.VoSelectionSet
import net.pelsator.module.model.data.entity.VoSelectionSetGroup
import rx.Observable

class SelectionSetRepository : SelectionDataSource {

    /**
     * Each repository instance creates and owns its own remote repository.
     */
    private val remote =SelectionSetRemoteRepository();

    fun getProjectSellectionSetsGroups(projectId: String, parentId: String): Observable<List<VoSelectionSetGroup>>{
        return remote.getProjectSellectionSetsGroups(projectId, parentId);
    }

    fun getProjectSellectionSets(projectId: String, groupId: String, modelList: List<String>): Observable<List<VoSelectionSet>>{
        return remote.getProjectSellectionSets(projectId, groupId, modelList);
    }

    fun getSelectionSetInfo(selectionsetId: String): Observable<List<NetEntity>>{
        return  remote.getSelectionSetInfo(selectionsetId);
    }

    fun getProjectAllSelectionSets(projectId: String): Observable<List<VoSelectionSet>>{
        return remote.getProjectAllSelectionSets(projectId);
    }

}
