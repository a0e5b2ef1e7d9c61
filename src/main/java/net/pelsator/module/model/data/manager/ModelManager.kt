/*
 * Gathers the model operations for the current project and user, reading belongtoId and userId
 * from AppBaseCache on each call. Most methods return RxJava 1 Observables from the repositories
 * and leave subscribing to the caller. addRecent, saveModelsViewPort and saveLastModels subscribe
 * themselves on the io scheduler, and two of them post EventBus events after the write. Version
 * comparison takes two steps: getModelsVersionManage builds one VoModelVersionContrast per model
 * from its history, then getModelsCompareEntity fills each one with entity diffs sorted into
 * added, deleted and modified lists. The class also starts serial downloads with each model
 * serialized to JSON, and caches entity search data as JSON for each project and user.
 */
package net.pelsator.module.model.data.manager

import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.download.DownLoaderOptions
import net.pelsator.lib.download.DownloadManager
import net.pelsator.module.baseService.entity.model.NetModel
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.model.data.datasource.entity.EntityRepository
import net.pelsator.module.model.data.datasource.model.ModelRepository
import net.pelsator.module.model.data.datasource.tag.TagsRepository
import net.pelsator.module.model.data.entity.NetModelTag
import net.pelsator.module.model.data.entity.NetModelTagType
import net.pelsator.module.model.data.entity.VoEntityCompare
import net.pelsator.module.model.data.entity.VoLastModel
import net.pelsator.module.model.data.entity.VoModelEntitySearchData
import net.pelsator.module.model.data.entity.VoModelType
import net.pelsator.module.model.data.entity.VoModelVersionContrast
import net.pelsator.module.model.data.mapper.ModelMapper
import net.pelsator.module.model.data.modelenum.ModelEntityCompareEnum
import net.pelsator.module.model.data.modelenum.ModelEntityOperationCompareEnum
import net.pelsator.module.model.event.LastModelsEvent
import net.pelsator.module.model.event.RecentModelsChangeEvent

import org.greenrobot.eventbus.EventBus

import rx.Observable
import rx.functions.Func3
import rx.schedulers.Schedulers

class ModelManager {
    private val modelsRepository : ModelRepository
    private val tagsRepository : TagsRepository
    private val cacheRepository : CacheRepository
    private val entityRepository : EntityRepository
    private val appBaseCache : AppBaseCache
    private val downloadManager: DownloadManager
    /**
     * Cache key for the entity search data; CacheRepository also scopes it by project and user, so
     * each user of each project keeps one entry.
     */
    private val KEY_MODEL_ENENTY_SEARCH = "MODEL_ENENTY_SEARCH"

    init {
        modelsRepository = ModelRepository()
        tagsRepository = TagsRepository()
        cacheRepository = CacheRepository.getInstance()
        entityRepository = EntityRepository()
        appBaseCache = AppBaseCache.getInstance()
        // The download manager gets the project and user ids only here, at construction, unlike
        // the other methods, which read appBaseCache each time they run.
        downloadManager = DownloadManager.getInstance().init(appBaseCache.belongtoId,appBaseCache.userId)
    }

    /**
     * Runs the tag type, model tag and visible model queries on io threads. zip pairs the nth
     * emission of each source, so a result comes only once all three have emitted, and an error in
     * any source fails the whole stream.
     */
    fun getAllModels() : Observable<List<VoModelType>>{
        val getTags = tagsRepository.getModelTagTypesByProjectId(appBaseCache.belongtoId).subscribeOn(Schedulers.io())
        val getModelTags = tagsRepository.getModelTagsByProjectId(appBaseCache.belongtoId).subscribeOn(Schedulers.io())
        val getModels = modelsRepository.getModelsByProjectIdVisible(appBaseCache.belongtoId).subscribeOn(Schedulers.io())
        return Observable.zip(getTags,getModelTags,getModels,
                object : Func3<List<NetModelTagType>, List<NetModelTag>, List<NetModel>, List<VoModelType>>{
                    override fun call(t1: List<NetModelTagType>, t2: List<NetModelTag>, t3: List<NetModel>): List<VoModelType> {
                        return ModelMapper.toVoTypes(t1,t2,t3)
                    }
                })
    }
    /**
     * Null or empty input does nothing. When the first model has a modelSet, only one id,
     * "<modelSet>_0", is stored for the whole list and the other models are ignored. Otherwise
     * each id gets "_<version>" appended when the version is non-null and nonzero: id "a" with
     * version 3 gives "a_3", while version 0 or null gives "a".
     */
    fun addRecent(models : List<VoModel>?){
        if(models != null && models.isNotEmpty()){
            val projectId = appBaseCache.belongtoId
            val userId = appBaseCache.userId
            val modelIds = ArrayList<String>()
            if(!TextUtils.isEmpty(models.first().modelSet)){
                modelIds.add(models.first().modelSet+"_0")
            }else{
                models.forEach {
                    var modelId = it.id
                    val version = it.version
                    if(version != null && version != 0){
                        modelId = "${modelId}_${version}"
                    }
                    modelIds.add(modelId)
                }
            }
            // Fire and forget on io threads; RecentModelsChangeEvent is posted on the io thread
            // for each emission of the repository write.
            modelsRepository.addRecentModels(projectId, userId, modelIds).doOnNext {
                EventBus.getDefault().post(RecentModelsChangeEvent())
            }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe()
        }
    }
    fun getRecentModels() : Observable<List<List<VoModel>>>{
        val userId = appBaseCache.userId
        val projectId = appBaseCache.belongtoId
        return modelsRepository.getRecentModelsByProjectIdAndUserId(projectId,userId)
    }
    fun getModelSets() : Observable<List<VoModelSet>> = modelsRepository.getProjectModelSets(appBaseCache.belongtoId)
    fun deleteModelSet(modelSetId : String) : Observable<ResultEnum> = modelsRepository.deleteModelSet(modelSetId)
    fun deleteModel(modelId: String) : Observable<ResultEnum> = modelsRepository.deleteModel(modelId)
    /**
     * The history id is passed to the repository's version delete.
     */
    fun deleteModelHistorty(modelHistoryId: String) : Observable<ResultEnum> = modelsRepository.deleteModelVersion(modelHistoryId)

    /**
        get models compare data
     */
    fun getModelsCompareEntity(vos : List<VoModelVersionContrast>?) : Observable<List<VoModelVersionContrast>>{
        // Null or empty input emits one empty list. Each contrast needs modelId and both version
        // models with versions set, because the !! calls throw and fail the stream otherwise.
        if(vos != null && vos.isNotEmpty()){
            // concatMap runs the compare requests one after another and keeps the input order in
            // the final list.
            return Observable.from(vos).concatMap{ contrast ->
                return@concatMap entityRepository.getEntitiesCompare(contrast.modelId!!,contrast.baseVersionModel!!.version!!,contrast.contrastVersionModel!!.version!!)
                        .map { compares ->
                            if(compares != null && compares.isNotEmpty()){
                                // Entities are split by status. ADD and DELETE entries record both
                                // the uuid and the entity, while MOD entries record the entity in
                                // allMod and the uuid in one of two change lists.
                                val addedUuid = ArrayList<String>()
                                val addedEntities = ArrayList<VoEntityCompare>()
                                val deletedUuid = ArrayList<String>()
                                val deletedEntities = ArrayList<VoEntityCompare>()
                                val propertyChanged = ArrayList<String>()
                                val positionChanged = ArrayList<String>()
                                val allMod = ArrayList<VoEntityCompare>()
                                compares.forEach {
                                    if(it.status == ModelEntityOperationCompareEnum.ADD.type){
                                        addedUuid.add(it.uuid!!)
                                        addedEntities.add(it)
                                    }else if(it.status == ModelEntityOperationCompareEnum.DELETE.type){
                                        deletedUuid.add(it.uuid!!)
                                        deletedEntities.add(it)
                                    }else if(it.status == ModelEntityOperationCompareEnum.MOD.type){
                                        allMod.add(it)
                                        // diff is parsed to an int and compared with enum
                                        // ordinals, so reordering the ModelEntityCompareEnum
                                        // constants changes which list a uuid lands in. ALL or
                                        // POSITION goes to positionChanged, PROPERTY goes to
                                        // propertyChanged, and any other value appears only in
                                        // allMod.
                                        val diff = it.diff!!.toInt()
                                        if(diff == ModelEntityCompareEnum.ALL_DIFFRENCE.ordinal || diff == ModelEntityCompareEnum.POSITION_DIFFRENCE.ordinal){
                                            positionChanged.add(it.uuid!!)
                                        }else if(diff == ModelEntityCompareEnum.PROPERTY_DIFFRENCE.ordinal){
                                            propertyChanged.add(it.uuid!!)
                                        }
                                    }
                                }
                                // The input contrast objects are changed in place. When the
                                // compare result is null or empty, these fields are left as they
                                // were and the contrast is emitted unchanged.
                                contrast.compareEntity = compares.toMutableList()
                                contrast.added = addedUuid
                                contrast.addedEntites = addedEntities
                                contrast.deleted = deletedUuid
                                contrast.deleteEntites = deletedEntities
                                contrast.propertyChanged = propertyChanged
                                contrast.positionChanged = positionChanged
                                contrast.allMod = allMod
                            }
                            contrast
                        }
            }.toList()
        }else{
            return Observable.just(emptyList())
        }
    }

    /**
     * Builds one contrast per model, in input order, and emits them as one list; null or empty
     * input emits an empty list.
     */
    fun getModelsVersionManage(voModels : List<VoModel>?) : Observable<List<VoModelVersionContrast>>{
        if(voModels != null && voModels.isNotEmpty()){
            return Observable.from(voModels).concatMap{ model ->
                getModelHistory(model.id,-1).map {
                    val result = VoModelVersionContrast()
                    // An empty history still yields a contrast, but with no modelId or versions,
                    // which getModelsCompareEntity cannot process because of its !! checks.
                    if(it.isNotEmpty()){
                        result.modelId = model.id
                        result.modelName = model.name
                        // The first history entry becomes the contrast version and the second
                        // becomes the base. For history [h0, h1, h2], contrast is h0 and base is
                        // h1; with a single entry both point to it.
                        result.contrastVersionModel = it.first()
                        if(it.size == 1){
                            result.baseVersionModel = it.first()
                        } else {
                            result.baseVersionModel = it[1]
                        }
                        result.historyModels = it
                    }
                    result
                }
            }.toList()
        }else{
            return Observable.just(emptyList())
        }
    }
    fun getModelHistory(modelId: String,version : Int) : Observable<List<VoModel>> = modelsRepository.getModelHistory(modelId)
    fun createModelSet(name: String,modelIds : List<String>) : Observable<ResultEnum> = modelsRepository.createModelSet(name,modelIds)
    /**
     * Synchronous: the repository read and the mapping run on the caller's thread.
     */
    fun getModelSync(modelId: String) : VoModel? = BaseEntityMapper.toVoModel(modelsRepository.getModelById(modelId))
    fun getModelsSync(modelIds : List<String>) : List<VoModel>? = BaseEntityMapper.toVoModels(modelsRepository.getModelsSyncByIds(modelIds))
    /**
     * Same name as the list overload, but this one takes a project id, includes all models and
     * returns an Observable.
     */
    fun getModelsSync(belongtoId : String) : Observable<List<VoModel>> = modelsRepository.getModelsByProjectIdAll(belongtoId).map { BaseEntityMapper.toVoModels(it) }
    fun getModelsViewPort(modelIds: List<String>) : Observable<VoViewPort> {
        val projectId = appBaseCache.belongtoId
        val userId = appBaseCache.userId
        return modelsRepository.getModelViewPort(projectId,userId,modelIds)
    }
    fun saveModelsViewPort(viewPort : VoViewPort?){
        if(viewPort == null) return
        val projectId = appBaseCache.belongtoId
        val userId = appBaseCache.userId
        modelsRepository.saveModelViewPort(projectId, userId,viewPort).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe()
    }
    /**
     * Emits null when nothing is stored or the id list is empty. Otherwise each id is resolved
     * synchronously through getModelSync, ids that don't resolve are dropped, and null is emitted
     * if none resolve. Stored ids [a, b] with only a found give voModels = [a].
     */
    fun getLastModels() : Observable<VoLastModel?>{
        val projectId = appBaseCache.belongtoId
        val userId = appBaseCache.userId
        return  modelsRepository.getLastModel(projectId,userId).map {
            if(it == null || it.modelIds == null || it.modelIds!!.isEmpty()) {
                return@map null
            }else{
                val models = ArrayList<VoModel>()
                it.modelIds!!.forEach {
                    val modelVo = getModelSync(it)
                    if(modelVo != null){
                        models.add(modelVo)
                    }
                }
                if(models.isEmpty()){
                    return@map null
                }
                // The resolved models are attached to the object the repository returned, which is
                // then emitted.
                it.voModels = models
            }
            return@map it
        }
    }
    /**
     * A null model is ignored. Otherwise the write runs on io threads and LastModelsEvent is
     * posted on each emission.
     */
    fun saveLastModels(model: VoLastModel?){
        if(model == null) return
        val projectId = appBaseCache.belongtoId
        val userId = appBaseCache.userId
        modelsRepository.setLastModel(projectId,userId,model).doOnNext {
           EventBus.getDefault().post(LastModelsEvent())
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe()
    }

    fun queryModels(key : String) : Observable<List<VoModel>> = modelsRepository
            .queryModelsByProjectIdAndKey(appBaseCache.belongtoId,key).map { BaseEntityMapper.toVoModels(it) }
    /**
     * True only when the recent-models result is non-null and has at least one group.
     */
    fun hasRecent() : Observable<Boolean> = modelsRepository.getRecentModelsByProjectIdAndUserId(appBaseCache.belongtoId,appBaseCache.userId).map { it != null && it.isNotEmpty() }
    /**
     * The repository call is not subscribed here, and RecentModelsChangeEvent is posted at once on
     * the caller's thread, unlike addRecent, which posts after its write emits.
     */
    fun clearRecentModels(){
        modelsRepository.clearRecentModels(appBaseCache.belongtoId,appBaseCache.userId)
        EventBus.getDefault().post(RecentModelsChangeEvent())
    }

    /**
     * The id, url and path lists are handed to the options unchanged. Each model is serialized to
     * JSON as an entity string, and setSerial(true) is set along with the tag.
     */
    fun startDownload(fileIds: List<String>,urls: List<String>,paths: List<String>,models: List<VoModel>,tag :String){
        val entities = ArrayList<String>()
        if(!models.isEmpty()){
            models.forEach {
                entities.add(JsonSerializer.getInstance().serialize(it))
            }
        }
        downloadManager.startDownload(DownLoaderOptions().setFileIds(fileIds).setUrls(urls).setFilePaths(paths).setEntities(entities).setTag(tag).setSerial(true))
    }
    fun pauseDownloadAll(){
        downloadManager.pauseDownloadAll()
    }

    fun saveModelEntitySearchData(searchData: VoModelEntitySearchData) {
        // Stored as a JSON string under the project- and user-scoped key; getModelEntitySearchData
        // reads it back.
        cacheRepository.setProjectUserCacheValue(appBaseCache.belongtoId,appBaseCache.userId,KEY_MODEL_ENENTY_SEARCH,JsonSerializer.getInstance().serialize(searchData))
    }
    fun getModelEntitySearchData() : Observable<VoModelEntitySearchData> = cacheRepository.
            getProjectUserCacheValue(appBaseCache.belongtoId,appBaseCache.userId,KEY_MODEL_ENENTY_SEARCH).map {
        // When YZTextUtils.isNull reports the cached value, a default VoModelEntitySearchData is
        // emitted instead of being deserialized, so callers always receive an object.
        when (YZTextUtils.isNull(it)) {
            true -> VoModelEntitySearchData()
            else -> JsonSerializer.getInstance().deserialize(it,VoModelEntitySearchData::class.java)
        }
    }
}
