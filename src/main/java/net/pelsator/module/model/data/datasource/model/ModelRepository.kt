/*
 * Puts a remote source and a local database source behind one Rx API for models, model sets,
 * recent models, the last model and viewports. Server writes go straight to the remote source.
 * Some list reads check connectivity: online they fetch remotely and, for full model lists and
 * model sets, copy each emitted list into the local store; offline they read that store. Per-user
 * state lives only locally, and local-only queries see just what earlier online fetches cached.
 */
package net.pelsator.module.model.data.datasource.model

import net.pelsator.lib.common.util.YZNetworkUtils
import net.pelsator.module.baseService.entity.model.NetModel
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.data.datasource.model.source.ModelLocalDataSource
import net.pelsator.module.model.data.datasource.model.source.ModelRemoteDataSource
import net.pelsator.module.model.data.entity.VoLastModel

import rx.Observable

class ModelRepository: ModelsDataSource {
    private val remoteRepository: ModelRemoteDataSource = ModelRemoteDataSource()
    /**
     * Internal rather than private, so other code in the module can reach the same local store
     * that this repository fills.
     */
    internal val localRepository:ModelLocalDataSource= ModelLocalDataSource()
    fun deleteModelVersion(modelId: String): Observable<ResultEnum> {
          return remoteRepository.deleteModelVersion(modelId)
    }
    fun getModelHistory(modelId: String): Observable<List<VoModel>> {
        // The save runs as a side effect for each emitted history list, and only once the caller
        // subscribes; the caller still receives the list unchanged.
        var observable= remoteRepository.getModelHistory(modelId).doOnNext{
             var  source=localRepository;
            source.saveVoModelsHistoryToDataBase(it);
        }
        return  observable;
    }
    fun deleteModel(modelId: String): Observable<ResultEnum> {
        return remoteRepository.deleteModel(modelId)
    }
    fun createModelSet(name: String, modelIds: List<String>): Observable<ResultEnum> {
        return remoteRepository.createModelSet(name, modelIds)
    }

    fun deleteModelSet(modelSetId: String): Observable<ResultEnum> {
        return remoteRepository.deleteModelSet(modelSetId)
    }
    fun getProjectModelSets(projectId: String): Observable<List<VoModelSet>> {
        // Connectivity is read when this method is called, not at subscription, so an Observable
        // built while offline keeps reading the local store even after the network returns.
        if( YZNetworkUtils.isConnected()){
            return remoteRepository.getProjectModelSets(projectId).doOnNext {
                // Caching under projectId is what lets the offline branch and
                // getRecentModelsByProjectIdAndUserId find these sets later.
                localRepository.saveModelsetToDataBase(projectId,it as MutableList<VoModelSet>)
            }
        }
        else{
             return localRepository.getProjectModelSets(projectId)
        }
    }
    fun getModelsByProjectIdAll(projectId: String): Observable<List<NetModel>> {
        if( YZNetworkUtils.isConnected()){
            return remoteRepository.getModelsByProjectIdAll(projectId).doOnNext {
                localRepository.saveToDataBase(projectId, it as MutableList<NetModel>)
            }
        }
        else{
            return localRepository.getModelsByProjectIdAll(projectId)
        }
    }
    /**
     * Synchronous and local only, so it sees only what earlier fetches stored; the result is
     * nullable.
     */
    fun getModelById(modelId:String):NetModel?{
        return localRepository.getModelById(modelId)
    }
    fun getModelsSyncByIds(modelIds:List<String>):
            List<NetModel>?{
        return localRepository.getModelsSyncByIds(modelIds)
    }
    fun getModelsByProjectIdVisible(projectId: String): Observable<List<NetModel>> {
        if( YZNetworkUtils.isConnected()){
            // Unlike getModelsByProjectIdAll, the online result here is not written to the local
            // store.
            return remoteRepository.getModelsByProjectIdVisible(projectId)
        }
        else{
            return localRepository.getModelsByProjectIdVisible(projectId)
        }
    }
    fun queryModelsByProjectIdAndKey(projectId: String,key:String): Observable<List<NetModel>> {
            return localRepository.queryModelsByProjectIdAndKey(projectId,key)
    }
    fun getRecentModelsByProjectIdAndUserId(projectId: String,userId: String):  Observable<List<List<VoModel>>>{
        // Both outer results are ignored. Online, the chain first refreshes the cached models and
        // model sets for the project, then reads the recent list locally. getProjectModelSets
        // checks connectivity only when the model list emits.
        return getModelsByProjectIdAll(projectId).flatMap {
            getProjectModelSets(projectId).flatMap {
               localRepository.getRecentModelsByProjectIdAndUserId(projectId,userId)
            }
        }
    }
    fun addRecentModels(projectId: String,userId: String, modelIds:List<String>):Observable<Void>{
        return localRepository.addRecentModels(projectId,userId,modelIds)
    }

    fun setLastModel(projectId: String,userId:String,lastModel: VoLastModel):Observable<Void>{
        return localRepository.setLastModel(projectId,userId,lastModel);
    }
    fun getLastModel(projectId: String,userId:String):Observable<VoLastModel>{
        return localRepository.getLastModel(projectId,userId);
    }
    fun saveModelViewPort(projectId: String,userId: String,viewPort: VoViewPort):Observable<Void>{
        return localRepository.saveModelViewPort(projectId,userId,viewPort);
    }
    fun getModelViewPort(projectId: String,userId:String,modelIds:List<String>):
            Observable<VoViewPort>{
        return localRepository.getModelViewPort(projectId,userId,modelIds);
    }

    /**
     * Runs synchronously and returns nothing, unlike the other per-user local calls, which return
     * Observables.
     */
    fun clearRecentModels(belongtoId:String,userId:String){
        localRepository.clearRecentModels(belongtoId,userId)
    }
}
