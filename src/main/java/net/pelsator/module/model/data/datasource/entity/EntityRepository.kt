/*
 * Exposes entity reads and updates as Rx Observables by passing every call, with its arguments
 * unchanged, to an EntityRemoteRepository that each instance creates for itself. Nothing is
 * cached, transformed or checked for connectivity here. Errors and threading therefore come from
 * the remote repository's Observables.
 */
package net.pelsator.module.model.data.datasource.entity

import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.component.model.entity.VoEntityContrast
import net.pelsator.module.model.data.entity.NetEntity
import net.pelsator.module.model.data.entity.NetExtendProperty
import net.pelsator.module.model.data.entity.VoEntitSetting
import net.pelsator.module.model.data.entity.VoEntityCompare
import net.pelsator.module.model.data.entity.VoPropertyParameter

import rx.Observable

/**
 * entity data to repository,to launch  remote data source from entityremote
 */

class EntityRepository: EntityDataSource {
    /**
     * Created once per repository instance and not reassigned in this class despite being a var;
     * every method reads it.
     */
    private var remoteRepository=EntityRemoteRepository();

    fun getEntitySetting(): Observable<List<VoEntitSetting>> {
        return remoteRepository.getEntitySetting();
    }
    fun getEntitiesCompare(modelId: String, pageIndex: Int, pageSize: Int): Observable<List<VoEntityCompare>> {
        return remoteRepository.getEntitiesCompare(modelId,pageIndex,pageSize);

    }
    /**
     * needsSync is passed through untouched; whatever effect it has is decided by the remote
     * repository.
     */
    fun queryExtendProperties(projectId: String, key: String, needsSync: Boolean): Observable<List<NetExtendProperty>> {
        return remoteRepository.queryExtendProperties(projectId,key,needsSync);
    }
    fun getEntitiesByEntityId(rId: String): Observable<NetEntity> {
        return remoteRepository.getEntitiesByEntityId(rId);
    }
    fun getEntitiesByEntityIds(projectId: String, rIds: List<String>): Observable<List<NetEntity>> {
         return remoteRepository.getEntitiesByEntityIds(projectId, rIds);
    }
    fun addExtendProperties(uuid: String, param: List<VoPropertyParameter>): Observable<ResultEnum> {
        return remoteRepository.addExtendProperties(uuid, param)
    }
    fun getProjectsExtendProperties(projectId: String, uuids: List<String>): Observable<List<NetExtendProperty>> {
        return remoteRepository.getProjectsExtendProperties(projectId, uuids);
    }

    fun getEntityProperties(entityId: String): Observable<NetEntity> {
        return remoteRepository.getEntityProperties(entityId);
    }

    /**
     * Both lists go to the remote call as given; an empty list is not filtered out here.
     */
    fun getEntitiesByUUids(projectId: String, uuids: List<String>, modelIds: List<String>): Observable<List<NetEntity>> {
        return remoteRepository.getEntitiesByUUids(projectId, uuids, modelIds);
    }

    /**
     * Unlike getEntitiesCompare, which emits a list for a page, this narrows the comparison to one
     * uuid and emits a single VoEntityContrast.
     */
    fun getEntityCompare(modelId: String, uuid: String, pageIndex: Int, pageSize: Int): Observable<VoEntityContrast> {
        return remoteRepository.getEntityCompare(modelId,uuid,pageIndex,pageSize);
    }
}
