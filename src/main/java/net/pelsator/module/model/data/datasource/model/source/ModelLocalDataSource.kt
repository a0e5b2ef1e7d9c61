/*
 * Local store for models. It reads and writes model and model-set rows through a DAO session, and
 * it keeps values per project and per user (recent model groups, the last model, viewports) as
 * JSON strings in a cache repository. Database rows become NetModel or VoModel objects through
 * ModelMapper. Cache strings go through JsonSerializer. Recent groups are stored newest first, and
 * reading expects entries shaped like id_index. Viewport keys are built from a sorted id list, so
 * saving and reading must sort the same way to reach the same entry.
 */
package net.pelsator.module.model.data.datasource.model.source

import android.text.TextUtils

import java.util.ArrayList
import java.util.Collections

import com.google.gson.reflect.TypeToken

import net.pelsator.database.DaoSession
import net.pelsator.database.DbModelDao
import net.pelsator.database.DbModelSetDao
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.YZDbClient
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.module.baseService.entity.model.NetModel
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.model.data.datasource.model.ModelsDataSource
import net.pelsator.module.model.data.entity.VoLastModel
import net.pelsator.module.model.data.mapper.ModelMapper

import rx.Observable

class ModelLocalDataSource : ModelsDataSource {


    private val KEY_RESENT_MODELS = "RecentModels"
    private val KEY_LAST_MODELS = "LastModels"
    private val KEY_MODEL_VIEWPORT = "ViewPort"
    /**
     * Upper bound on how many recent groups addRecentModels keeps after inserting a new one.
     */
    private val MAX_RECENT = 20

    private val daoSession: DaoSession
    private val cacheRepository: CacheRepository

    /**
     * Both dependencies are singletons fetched once, when the data source is constructed.
     */
    init {
        this.daoSession = YZDbClient.getInstance().daoSession
        cacheRepository = CacheRepository.getInstance()
    }

    fun getProjectModelSets(projectId: String): Observable<List<VoModelSet>> {
        return Observable.just(null)
    }

    fun getModelsByProjectIdAll(projectId: String): Observable<List<NetModel>> {
        return Observable.just(emptyList<NetModel>())
    }

    /**
     * Several rows can share the same Id. Sorting by version in descending order puts the highest
     * version first, and that row is mapped. With no matching rows the result is null.
     */
    fun getModelById(modelId: String): NetModel? {
        val models = daoSession.dbModelDao.queryBuilder()
                .where(DbModelDao.Properties.Id.eq(modelId))
                .list()
        if (models != null && models.isNotEmpty()) {
            Collections.sort(models) { dbModel, t1 -> if (dbModel.version > t1.version) -1 else 1 }
            val model = models.first()
            return ModelMapper.fromDbModel(model)
        }

        return null
    }

    /**
     * Runs a single IN query for all ids. Whether the result can be null depends on
     * ModelMapper.fromDbModels.
     */
    fun getModelsSyncByIds(modelIds: List<String>): List<NetModel>? {
        return ModelMapper.fromDbModels(
                daoSession.dbModelDao.queryBuilder()
                        .where(DbModelDao.Properties.Id.`in`(modelIds))
                        .list())
    }

    fun getModelsByProjectIdVisible(projectId: String): Observable<List<NetModel>> {
        return daoSession.dbModelDao.queryBuilder()
                .where(DbModelDao.Properties.ProjectId.eq(projectId))
                .rx()
                .list()
                .map { dbModels -> ModelMapper.fromDbModels(dbModels) }
    }

    /**
     * A blank key emits an empty list without querying. Otherwise the name is matched as a
     * substring with LIKE, so the key "wall" matches "Outer wall 2".
     */
    fun queryModelsByProjectIdAndKey(projectId: String, key: String): Observable<List<NetModel>> {
        return if (TextUtils.isEmpty(key)) {
            Observable.just<List<NetModel>>(ArrayList())
        } else daoSession.dbModelDao.queryBuilder()
                .where(DbModelDao.Properties.ProjectId.eq(projectId),
                        DbModelDao.Properties.Name.like("%$key%"))
                .rx()
                .list()
                .map { dbModels -> ModelMapper.fromDbModels(dbModels) }
    }

    /**
     * Emits an empty list when the cache string is empty. The cached JSON is a list of groups, and
     * each group is a list of strings. Each string is split on "_": "abc_0" resolves to model set
     * abc, and "abc_3" resolves to the model row whose DbId is "abc3". Strings without "_" are
     * skipped, lookups that return null are skipped, and groups left empty are dropped.
     */
    fun getRecentModelsByProjectIdAndUserId(projectId: String, userId: String): Observable<List<List<VoModel>>> {
        return cacheRepository.getProjectUserCacheValue(projectId, userId, KEY_RESENT_MODELS)
                .map { s ->
                    if (TextUtils.isEmpty(s)) {
                        return@map Collections.emptyList<List<VoModel>>()
                    }
                    val recentModels = JsonSerializer.getInstance().fromJsonList(s, object : TypeToken<List<List<String>>>() {

                    }.type) as List<List<String>>?
                    if (recentModels != null && recentModels.isNotEmpty()) {
                        val results = ArrayList<List<VoModel>>()
                        for (models in recentModels) {
                            val result = ArrayList<VoModel>()
                            if (!models.isEmpty()) {
                                for (model in models) {
                                    if (model.contains("_")) {
                                        val temp = model.split("_")
                                        val modelId = temp[0]
                                        val modelIndex = temp[1]
                                        val voModel: VoModel?
                                        //整批模型的处理
                                        if (Integer.parseInt(modelIndex) == 0) {
                                            val voModelSet = getModelSetById(modelId)
                                            voModelSet?.let { result.add(it) }
                                        } else {
                                            voModel = getVoModelById(modelId, Integer.parseInt(modelIndex))
                                            voModel?.let { result.add(it) }
                                        }

                                    }
                                }
                            }
                            if (!result.isEmpty()) results.add(result)
                        }
                        results
                    } else {
                        Collections.emptyList()
                    }
                }
    }

    /**
     * Looks up by primary Id with unique(). What a missing row yields depends on
     * ModelMapper.fromDbModelSet.
     */
    private fun getModelSetById(modelSetId: String): VoModelSet? {
        val dbModelSet = daoSession.dbModelSetDao.queryBuilder().where(DbModelSetDao.Properties.Id.eq(modelSetId)).unique()
        return ModelMapper.fromDbModelSet(dbModelSet)
    }

    /**
     * Index 0 queries by Id. Any other index queries DbId, which is built by joining the id and
     * the index as text, so "m1" with index 2 looks up "m12".
     */
    fun getVoModelById(modelId: String, modelIndex: Int): VoModel? {
        val model = if (modelIndex == 0) daoSession.dbModelDao.queryBuilder()
                .where(DbModelDao.Properties.Id.eq(modelId))
                .unique() else daoSession.dbModelDao.queryBuilder()
                .where(DbModelDao.Properties.DbId.eq(modelId + modelIndex))
                .unique()
        return ModelMapper.VofromDbModel(model)
    }

    /**
     * An empty id list emits null without touching the cache. Otherwise the cached groups are
     * read, and any group that has the same size and contains every new id is removed. The new
     * group is then inserted at the front, the list is cut to MAX_RECENT, and the result is
     * written back synchronously. For example, [[a,b],[c]] plus [b,a] becomes [[b,a],[c]].
     */
    fun addRecentModels(projectId: String, userId: String, modelIds: List<String>): Observable<Void> {
        return if (modelIds.isEmpty()) Observable.just<Void>(null) else cacheRepository.getProjectUserCacheValue(projectId, userId, KEY_RESENT_MODELS)
                .map { s ->
                    val recentModels = if (TextUtils.isEmpty(s)) null else JsonSerializer.getInstance().fromJsonList(s, object : TypeToken<List<List<String>>>() {

                    }.type) as MutableList<MutableList<String>>
                    var result: MutableList<MutableList<String>>? = recentModels
                    if (result == null) {
                        result = ArrayList()
                    }
                    val iterator = result!!.iterator()
                    while (iterator.hasNext()) {
                        val ids = iterator.next()
                        //已有的模型id包含需要添加的模型id，表示需要的模型id已经存在在记录中,但是只是按照前后顾序记录，所以数量一致时候移除
                        if (ids.containsAll(modelIds) && ids.size == modelIds.size) iterator.remove()
                    }
                    result.add(0, modelIds as MutableList<String>)
                    //只记录最近访问的20条信息
                    val end = if (result.size > MAX_RECENT) MAX_RECENT else result.size
                    val resultsTemp = result.subList(0, end)
                    // The write happens only when the returned Observable is subscribed, and the
                    // stream then emits null.
                    cacheRepository.setProjectUserCacheValueSync(projectId, userId, KEY_RESENT_MODELS, JsonSerializer.getInstance().serialize(resultsTemp))
                    null
                }
    }


    /**
     * Serializes the whole VoLastModel under one key per project and user, overwriting any earlier
     * value when subscribed.
     */
    fun setLastModel(projectId: String, userId: String, lastModel: VoLastModel): Observable<Void> {
        return Observable.just(lastModel).map { lastModel1 ->
            cacheRepository.setProjectUserCacheValueSync(projectId, userId, KEY_LAST_MODELS, JsonSerializer.getInstance().serialize(lastModel1))
            null
        }
    }

    /**
     * Emits null when YZTextUtils.isNull reports the cached string. Otherwise the string is
     * deserialized into a VoLastModel.
     */
    fun getLastModel(projectId: String, userId: String): Observable<VoLastModel> {
        return cacheRepository.getProjectUserCacheValue(projectId, userId, KEY_LAST_MODELS)
                .map { s ->
                    if (YZTextUtils.isNull(s)) {
                        null
                    } else JsonSerializer.getInstance().deserialize(s, VoLastModel::class.java)
                }
    }

    /**
     * A null or empty id list emits null and saves nothing. Otherwise the port's own id list is
     * sorted in place, so the key does not depend on order. The key is "ViewPort" followed by the
     * list's text form: ids [b, a] give "ViewPort[a, b]".
     */
    fun saveModelViewPort(projectId: String, userId: String, viewPort: VoViewPort): Observable<Void> {
        return if (viewPort.modelIds == null || viewPort.modelIds!!.isEmpty()) Observable.just<Void>(null) else Observable.just(viewPort).map { port ->
            val ids = port.modelIds
            Collections.sort(ids)
            val key = KEY_MODEL_VIEWPORT + ids
            cacheRepository.setProjectUserCacheValueSync(projectId, userId, key, JsonSerializer.getInstance().serialize(port))
            null
        }
    }

    fun getModelViewPort(projectId: String, userId: String, modelIds: List<String>): Observable<VoViewPort> {
        return if (modelIds.isEmpty()) Observable.just<VoViewPort>(null) else {
            // Sorts the caller's list in place, the same way saveModelViewPort does, so the key it
            // builds matches the saved key.
            Collections.sort(modelIds)
            val key = KEY_MODEL_VIEWPORT + modelIds
            cacheRepository.getProjectUserCacheValue(projectId, userId, key)
                    .map { s ->
                        if (YZTextUtils.isNull(s)) {
                            null
                        } else JsonSerializer.getInstance().deserialize(s, VoViewPort::class.java)
                    }
        }
    }

    /**
     * Removes only the recent-models entry for this id and user. The last model and the viewports
     * stay.
     */
    fun clearRecentModels(belongtoId: String, userId: String) {
        cacheRepository.clearProjectCacheValue(belongtoId, userId, KEY_RESENT_MODELS)
    }

    /**
     * insertOrReplaceInTx writes all rows in one transaction and replaces rows that share a key.
     * Nothing is written when the mapper returns null.
     */
    fun saveToDataBase(projectId: String, netModels: List<NetModel>) {
        val dbModels = ModelMapper.toDbModels(netModels)
        if (dbModels != null) {
            daoSession.dbModelDao.insertOrReplaceInTx(dbModels)
        }
    }

    /**
     * Same replace-in-one-transaction write as saveToDataBase, but mapped from VoModel entries.
     */
    fun saveVoModelsHistoryToDataBase(voModels: List<VoModel>) {
        val dbModels = ModelMapper.VotoDbModels(voModels)
        if (dbModels != null) {
            daoSession.dbModelDao.insertOrReplaceInTx(dbModels)
        }
    }

    /**
     * Writes all mapped model sets in one transaction, replacing rows that share a key.
     */
    fun saveModelsetToDataBase(projectId: String, modelSet: List<VoModelSet>) {
        daoSession.dbModelSetDao.insertOrReplaceInTx(ModelMapper.toDbModelSets(modelSet))
    }
}
