/*
 * Loads BIM component entities and turns them into view objects, gathers business records linked
 * to a component, and runs keyword searches over the loaded BIM model. A keyword search goes
 * through several steps. searchEntitiesByKeywords sends each keyword to searchEntitiesByKeyword,
 * which zips the extended-property, component and model-group lookups into one uuid list with
 * duplicates removed. The lists for all keywords are then intersected or joined. The uuids become
 * search results grouped by groupKey, kept only for loaded models, and ordered with components
 * before groups. The cached belongtoId must be set before calling getEntities(List) or searching
 * extended properties, since both force-unwrap it.
 */
package net.pelsator.module.model.data.manager

import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import net.sollavia.layer.BIMDataQuery
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.provider.IEntityBussinessProvider
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.model.VoEntity
import net.pelsator.module.baseService.entity.model.VoEntityBussiness
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.function.FunctionEnum
import net.pelsator.module.model.data.datasource.entity.EntityRepository
import net.pelsator.module.model.data.datasource.selectionset.SelectionSetRepository
import net.pelsator.module.model.data.entity.VoEntityBussinessFunction
import net.pelsator.module.model.data.entity.VoModelEntitySearch
import net.pelsator.module.model.data.mapper.EntityMapper
import net.pelsator.module.model.data.modelenum.YZModelSearchType
import rx.Observable

class EntitiesManager {

    /**
     * Remote lookups of entities and extended properties by id or keyword.
     */
    private val entityRepository: EntityRepository = EntityRepository()
    private val appBaseCache: AppBaseCache = AppBaseCache.getInstance()
    /**
     * Passed to EntityMapper and used by setBaseProperty to resolve the model that owns an entity.
     */
    private val modelManager: ModelManager = ModelManager()
    private val selectionSetRepository: SelectionSetRepository = SelectionSetRepository()

    /**
     * 获取构件关联业务
     * @param uuid
     * *
     * @return
     */
    fun getEntitieBussiness(uuid: String, isOwn: Boolean, functions:List<IModuleFunction>): Observable<List<VoEntityBussinessFunction>> {
        // concatMap runs the functions one after another, so results keep the order of the
        // functions list.
        return Observable
                .from(functions)
                .concatMap { function ->
                    val provider: IEntityBussinessProvider
                    val entityBussinessFunction: VoEntityBussinessFunction
                    var routerMode: String = ""
                    entityBussinessFunction = VoEntityBussinessFunction()
                    if(function.getKey() == FunctionEnum.FUNCTION_TOPIC.key){
                        routerMode = "/topic/entity/provider"
                    }else if(function.getKey() == FunctionEnum.FUNCTION_TASK.key){
                        routerMode = "/task/entity/provider"
                    }else if(function.getKey() == FunctionEnum.FUNCTION_FORM.key){
                        routerMode = "/form/entity/provider"
                    }
                    // The provider is looked up through ARouter by route path and cast to the
                    // shared provider interface; the topic, task and form keys each choose their
                    // own route.
                    provider = ARouter.getInstance().build(routerMode).navigation() as IEntityBussinessProvider
                    // A provider error becomes an empty string, so one failing function does not
                    // end the whole stream; an empty string leaves list unset and the filter below
                    // drops that entry.
                    provider.getEntityAssociateBussiness(uuid, function.getCategory(),isOwn)
                            .onErrorResumeNext(Observable.just(""))
                            .concatMap { associate ->
                                if (!TextUtils.isEmpty(associate)) {
                                    entityBussinessFunction.list = JsonSerializer.getInstance().fromJsonList<VoEntityBussiness>(associate, VoEntityBussiness::class.java)
                                }
                                entityBussinessFunction.type = function.getKey()
                                entityBussinessFunction.typeName = function.getName()
                                entityBussinessFunction.category = function.getCategory()
                                return@concatMap Observable.just(entityBussinessFunction)
                            }
                }
                .filter{
                    // Only functions with at least one associated record are kept; toList emits a
                    // single list once every function has been processed.
                    it -> it.list != null && it.list!!.isNotEmpty()
                }
                .toList()
    }


    /**
     * 获取构建
     * @param rIds
     * *
     * @return
     */
    fun getEntities(rIds: List<String>): Observable<List<VoEntity>> {
        // The force-unwrap runs when this method is called, not on subscribe, so a null belongtoId
        // throws right away.
        val belongtoId = appBaseCache.belongtoId
        return entityRepository.getEntitiesByEntityIds(belongtoId!!, rIds).map(
                {netEntities -> EntityMapper.toVoEntities(netEntities, modelManager) }
        )
    }

    /**
     * 获取构建

     * @param rId

     * @return
     */
    fun getEntities(rId: String): Observable<VoEntity> {
        return entityRepository.getEntitiesByEntityId(rId).map(
                {netEntity -> EntityMapper.toVoEntity(netEntity, modelManager) }
        )
    }

    /**
     * 根据关键字查询构件
     * @param keywords
     * *
     * @return
     */
    fun searchEntitiesByKeywords(keywords: List<String>, isAnd: Boolean, isFuzzy: Boolean, searchType: Int): Observable<List<VoModelEntitySearch>> {
        // No keywords means an empty result at once, and no search is started.
        if (keywords.isEmpty())
            return Observable.just(ArrayList())
        val observables = ArrayList<Observable<List<String>>>()
        for (keyword in keywords) {
            observables.add(searchEntitiesByKeyword(keyword, isFuzzy, searchType))
        }
        // Each zipped element is one keyword's uuid list. With isAnd a uuid must appear for every
        // keyword, so [a,b] and [b,c] give [b]; otherwise the lists are joined into [a,b,b,c].
        // Duplicates are not removed at this level. Any error along the chain becomes an empty
        // result list.
        return Observable
                .zip(observables, { objects ->
                    if (isAnd) mergeResult(*objects)
                    else getUuidsByObject(*objects)
                })
                .flatMap { uuids -> Observable.just(setBaseProperties(uuids)) }
                .flatMap { entityResults -> Observable.just(filterComponentAndGroup(entityResults)) }
                .onErrorResumeNext(Observable.just(ArrayList<VoModelEntitySearch>()))
    }

    /**
     * 根据关键字查询构件
     * @param keyword
     * *
     * @return
     */
    private fun searchEntitiesByKeyword(keyword: String, isFuzzy: Boolean, searchType: Int): Observable<List<String>> {
        val observables = ArrayList<Observable<List<String>>>()
        // searchType is a bit set; each YZModelSearchType key is tested with a bitwise and. If
        // only the ENTITY_NAME bit is set, the extended-property query is skipped and only
        // SearchKeyType.Name is passed to the model searches.
        if (searchType and YZModelSearchType.EXPAND_PROPERTY.key!= 0) {
            val belongtoId = appBaseCache.belongtoId
            observables.add(entityRepository.queryExtendProperties(belongtoId!!, keyword, isFuzzy)
                    .map { extendProperties ->
                        val uuids = ArrayList<String>()
                        // A null response, and null items below, add no uuids instead of failing
                        // the zip.
                        if (extendProperties == null) {
                            return@map uuids
                        }
                        for (property in extendProperties) {
                            if (property == null)
                                continue
                            uuids.add(property.uuid)
                        }
                        uuids
                    })
        }

        val searchKeyType = ArrayList<BIMDataQuery.SearchKeyType>()
        if (searchType and YZModelSearchType.ENTITY_NAME.key!= 0)
            searchKeyType.add(BIMDataQuery.SearchKeyType.Name)
        if (searchType and YZModelSearchType.REVIT_ID.key != 0)
            searchKeyType.add(BIMDataQuery.SearchKeyType.ID)
        if (searchType and YZModelSearchType.PROPERTY.key != 0)
            searchKeyType.add(BIMDataQuery.SearchKeyType.Property)
        // isFuzzy chooses the obscure* model searches; otherwise the accurate* ones are used. Both
        // search components and model groups with the same key types.
        if (isFuzzy) {
            observables.add(fuzzyComponentSearch(keyword, *searchKeyType.toTypedArray()))
            observables.add(fuzzyModelGroupSearch(keyword, *searchKeyType.toTypedArray()))
        } else {
            observables.add(accurateComponentSearch(keyword, *searchKeyType.toTypedArray()))
            observables.add(accurateModelGroupSearch(keyword, *searchKeyType.toTypedArray()))
        }

        // Joins the two or three source lists and removes duplicates, so a uuid found by both name
        // and property appears once.
        return Observable.zip(observables, { objects -> filterRepeat(getUuidsByObject(*objects)) })
    }

    /**
     * 精确查找

     * @param key
     * *
     * @param type
     * *
     * @return
     */
    fun accurateComponentSearch(key:String,vararg type:BIMDataQuery.SearchKeyType):Observable<List<String>>{
        // The model search runs at once on the calling thread when this method is called;
        // Observable.just only wraps the finished list. The same holds for the three search
        // methods below.
        return Observable.just(BIMModelControl.getInstance().accurateComponentSearch(key, *type))
    }

    /**
     * 精确查找-模型组
     * @param key
     * @param type
     * @return
     */
    fun accurateModelGroupSearch(key: String, vararg type: BIMDataQuery.SearchKeyType): Observable<List<String>> {
        return Observable.just(BIMModelControl.getInstance().accurateModelGroupSearch(key, *type))
    }
    /**
     * 模糊查找
     * @param key
     * *
     * @param type
     * *
     * @return
     */
    fun fuzzyComponentSearch(key: String, vararg type: BIMDataQuery.SearchKeyType): Observable<List<String>> {
        return Observable.just(BIMModelControl.getInstance().obscureComponentSearch(key, *type))
    }

    /**
     * 模糊查询-模型组
     * @param key
     * @param type
     * @return
     */
    fun fuzzyModelGroupSearch(key: String, vararg type: BIMDataQuery.SearchKeyType): Observable<List<String>> {
        return Observable.just(BIMModelControl.getInstance().obscureRelationSearch(key, *type))
    }

    /**
     * 过滤重复值

     * @param uuids
     * *
     * @return
     */
    private fun filterRepeat(uuids: MutableList<String>): MutableList<String> {
        // Duplicates are removed through a HashSet, so the order of the list is lost. The list
        // passed in is changed in place and returned.
        val resultWithoutRepeat = HashSet(uuids)
        uuids.clear()
        uuids.addAll(resultWithoutRepeat)
        return uuids
    }

    /**
     * 获取集合构件id

     * @param objects
     * *
     * @return
     */
    private fun getUuidsByObject(vararg objects: Any?): MutableList<String> {
        // Null entries are skipped; each other entry is cast to List<String> without a type check.
        val uuids = ArrayList<String>()
        for (`object` in objects) {
            if (`object` != null) {
                val objectList = `object` as List<String>
                uuids.addAll(objectList)
            }
        }
        return uuids
    }

    /**
     * 获取交集

     * @param objects
     * *
     * @return
     */
    private fun mergeResult(vararg objects: Any?): MutableList<String> {
        if (objects.isEmpty()) {
            return mutableListOf()
        }
        // The first list is the accumulator and is changed in place. Keeping it against itself
        // changes nothing, and null entries are skipped rather than emptying the result. Example:
        // [a,b,c], [b,c], [c] gives [c].
        val result = objects[0] as MutableList<String>
        for (`object` in objects) {
            if (`object` != null) {
                result.retainAll(`object` as List<String>)
            }
        }
        return result
    }

    /**
     * Merges results that share a groupKey. The first result for a key is kept in the output, and
     * later results add their uuids to its VoLinkEntity. Example: uuids u1 and u2 with the same
     * key give one result whose uuids are [u1,u2].
     */
    private fun setBaseProperties(uuids: List<String>?): List<VoModelEntitySearch> {
        if (uuids == null) {
            return ArrayList()
        }
        val searchHashMap = HashMap<String?,VoModelEntitySearch>()
        val searches:MutableList<VoModelEntitySearch> = ArrayList<VoModelEntitySearch>()
        val loadModelIds = BIMModelControl.getInstance().getModelIds()
        var modelId:String
        var model:VoModel?
        var search:VoModelEntitySearch?
        var key:String?
        var cacheSearch:VoModelEntitySearch
        var cacheEntity:VoLinkEntity?
        var list:MutableList<String>?
        var entity:VoLinkEntity?
        for (uuid in uuids) {
            search = setBaseProperty(uuid) ?:continue
            entity = search.voLinkEntity ?: continue
            model = entity.model
            modelId = if (model != null) model.id!! else ""
            // Entities whose model is not loaded in the BIM control are dropped; an entity without
            // a model is checked against an empty model id.
            if(!loadModelIds!!.contains(modelId))
                continue
            key = search.groupKey
            if(searchHashMap[key] == null){
                searchHashMap[key] = search
                searches.add(search)
            }else{
                cacheSearch = searchHashMap[key]!!
                cacheEntity = cacheSearch.voLinkEntity
                list = cacheEntity?.uuids?.toMutableList()
                if (cacheEntity != null && list != null) {
                    list.addAll(entity.uuids!!)
                    cacheEntity.uuids = list
                }
            }
        }
        return searches
    }

    /**
     * Splits the results into two groups while keeping their order. Entries whose category matches
     * a model group or unit key, in either the Chinese or English form, go last; all other entries
     * come first.
     */
    private fun filterComponentAndGroup(beforeFilter: List<VoModelEntitySearch>): List<VoModelEntitySearch> {
        val componentList = ArrayList<VoModelEntitySearch>()
        val groupList = ArrayList<VoModelEntitySearch>()
        val afterFilter = ArrayList<VoModelEntitySearch>()
        var modelGroupSearch:VoModelEntitySearch
        for (i in beforeFilter.indices) {
            modelGroupSearch = beforeFilter[i]
            var category = modelGroupSearch.categoryName
            if (BIMModelControl.KEY_MODEL_GROUP == category || BIMModelControl.KEY_MODEL_UNIT == category || BIMModelControl.KEY_MODEL_GROUP_EN == category || BIMModelControl.KEY_MODEL_UNIT_EN == category) {
                groupList.add(modelGroupSearch)
            }else{
                componentList.add(modelGroupSearch)
            }
        }
        afterFilter.addAll(componentList)
        afterFilter.addAll(groupList)
        Log.e("group", afterFilter.size.toString())
        return afterFilter
    }

    /**
     * 查找构件基本信息

     * @param uuid
     * *
     * @return
     */
    private fun setBaseProperty(uuid: String): VoModelEntitySearch? {
        // Returns null when the uuid has no model id, no base attributes, or a model that
        // getModelSync does not resolve. Otherwise it builds a result holding only this uuid, with
        // the entity's name and category.
        val entity: BIMDataQuery.EntityAttribute? = BIMModelControl.getInstance().getBaseElementParameter(uuid)
        val modelId = BIMModelControl.getInstance().getEntityModelId(uuid)
        if (TextUtils.isEmpty(modelId)) {
            return null
        }
        val model = modelManager.getModelSync(modelId!!)
        if (entity == null || model == null)
            return null
        val uuids = ArrayList<String>()
        uuids.add(uuid)
        val voEntity = VoLinkEntity(model, uuids)
        return VoModelEntitySearch(entity.m_name, entity.m_category, voEntity)
    }


    /**
     * Loads the entities of a selection set and maps them to VoEntity through the same mapper and
     * model manager that getEntities uses.
     */
    fun getSelectionSetInfo(selectionsetId: String): Observable<List<VoEntity>> {
        return selectionSetRepository.getSelectionSetInfo(selectionsetId)
                .map {
                    EntityMapper.toVoEntities(
                                        nets = it,
                                        modelManager = modelManager)
                }
    }
}
