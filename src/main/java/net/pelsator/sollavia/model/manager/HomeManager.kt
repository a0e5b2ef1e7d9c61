/*
 * Gathers home-page data from three places: module functions and card groups come from providers
 * looked up through ARouter, and weather comes from the base repository. Recent, commonly used and
 * card choices are persisted as JSON in the cache repository under the current project and user.
 * The recent and commonly used lists are read back by a private loader, edited in memory and
 * rewritten whole, and getRecentOrCommonlyModuleFunctions joins the saved keys to the provider's
 * full function list. Provider results are wrapped with Observable.just, so they are computed when
 * the method is called, not on subscription.
 */
package net.pelsator.sollavia.model.manager

import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.router.entity.ICard
import net.pelsator.lib.router.entity.ICardGroup
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.lib.router.provider.IProjectCardProvider
import net.pelsator.lib.router.provider.IProjectFunctionProvider
import net.pelsator.module.baseService.entity.card.VoCard
import net.pelsator.module.baseService.entity.card.VoCardGroup
import net.pelsator.module.baseService.entity.function.VoSavedModuleFunction
import net.pelsator.module.baseService.entity.weather.NetWeather
import net.pelsator.module.baseService.model.BaseRepository
import rx.Observable

/**
 * 首页业务管理类
 */
class HomeManager {
    /**
     * Every cached value here is keyed by belongtoId and userId read from appBaseCache at each
     * call, so saved lists follow whichever project and user are current at that moment.
     */
    private val cacheRepository = CacheRepository.getInstance()
    private val appBaseCache = AppBaseCache.getInstance()
    private val baseRepository = BaseRepository()

    /**
     * Emits one snapshot copied from the function provider, or an empty list when no provider is
     * registered at that route; the three group getters below follow the same pattern with other
     * provider queries.
     */
    fun getAllModuleFunctions() : Observable<List<IModuleFunction>> {
        val functionList : MutableList<IModuleFunction> = mutableListOf()
        var functionProvider : IProjectFunctionProvider? = ARouter.getInstance().build("/project/module/function").navigation() as IProjectFunctionProvider?
        if(functionProvider != null) {
            functionList.addAll(functionProvider.getAllProjectModules())
        }else {
            return Observable.just(emptyList())
        }
        return Observable.just(functionList)
    }

    fun getModuleGroups() : Observable<List<IModuleGroupFunction>> {
        val functionList : MutableList<IModuleGroupFunction> = mutableListOf()
        var functionProvider : IProjectFunctionProvider? = ARouter.getInstance().build("/project/module/function").navigation() as IProjectFunctionProvider?
        if(functionProvider != null) {
            functionList.addAll(functionProvider.getModuleGroups())
        }else {
            return Observable.just(emptyList())
        }
        return Observable.just(functionList)
    }

    fun getModuleVisibleSortGroups() : Observable<List<IModuleGroupFunction>> {
        val functionList : MutableList<IModuleGroupFunction> = mutableListOf()
        var functionProvider : IProjectFunctionProvider? = ARouter.getInstance().build("/project/module/function").navigation() as IProjectFunctionProvider?
        if(functionProvider != null) {
            functionList.addAll(functionProvider.getVisibleSortModuleGroups())
        }else {
            return Observable.just(emptyList())
        }
        return Observable.just(functionList)
    }

    fun getModuleSortAllGroups() : Observable<List<IModuleGroupFunction>> {
        val functionList : MutableList<IModuleGroupFunction> = mutableListOf()
        var functionProvider : IProjectFunctionProvider? = ARouter.getInstance().build("/project/module/function").navigation() as IProjectFunctionProvider?
        if(functionProvider != null) {
            functionList.addAll(functionProvider.getAllSortModuleGroups())
        }else {
            return Observable.just(emptyList())
        }
        return Observable.just(functionList)
    }

    //保存最近使用或者常用的模块列表
    fun saveRecentOrCommonlyModule(iModuleFunctionList : List<IModuleFunction>, key: String) {
        val netModuleFunctionList = mutableListOf<VoSavedModuleFunction>()
        iModuleFunctionList.forEach {
            netModuleFunctionList.add(VoSavedModuleFunction(it.getKey(), it.getAllCategory()))
        }
        // Any key other than these two literals stores nothing. For the recent key only the first
        // 12 entries are kept: with 15 functions in, entries 0 through 11 are saved.
        if (key == "RECENT_MODULE_FUNCTION") {
            val subList=netModuleFunctionList.subList(0, if(netModuleFunctionList.size<12) netModuleFunctionList.size else 12)
            cacheRepository.setProjectUserCacheValueSync(appBaseCache.belongtoId, appBaseCache.userId, key, JsonSerializer.getInstance().serialize(subList))
        } else if (key == "COMMONLY_MODULE_FUNCTION") {
            cacheRepository.setProjectUserCacheValueSync(appBaseCache.belongtoId, appBaseCache.userId, key, JsonSerializer.getInstance().serialize(netModuleFunctionList))
        }
    }

    //首次保存常用功能列表
    fun saveCommonlyModuleFirst() {
        val functionList= mutableListOf<VoSavedModuleFunction>()
        // Overwrites any existing commonly used list with this fixed default of eight entries, in
        // this order.
        functionList.add(VoSavedModuleFunction("model", "default_default"))
        functionList.add(VoSavedModuleFunction("moment", "default_default"))
        functionList.add(VoSavedModuleFunction("topic", "default_default"))
        functionList.add(VoSavedModuleFunction("statshow", "default_default"))
        functionList.add(VoSavedModuleFunction("plan", "default_default"))
        functionList.add(VoSavedModuleFunction("task", "default_default"))
        functionList.add(VoSavedModuleFunction("document", "default_default"))
        functionList.add(VoSavedModuleFunction("material_list", "default_material_list"))
        cacheRepository.setProjectUserCacheValueSync(appBaseCache.belongtoId, appBaseCache.userId, "COMMONLY_MODULE_FUNCTION", JsonSerializer.getInstance().serialize(functionList))
    }

    //保存最近使用或者常用的模块
    fun saveRecentOrCommonlyModule(iModuleFunction: IModuleFunction, key : String) {
        val iModuleFunctionNew = VoSavedModuleFunction(iModuleFunction.getKey(), iModuleFunction.getAllCategory())
        // Loads a fresh mutable list from the cache, so the edits below change only what is
        // serialized back.
        val moduleFunctionList = getRecentOrCommonlyModule(key)
        // Dropping an equal entry first keeps the list free of duplicates: for recent it moves the
        // function to the front, for commonly used it moves it to the end.
        if(moduleFunctionList.contains(iModuleFunctionNew)) {
            moduleFunctionList.remove(iModuleFunctionNew)
        }
        if (key=="RECENT_MODULE_FUNCTION") {
            // Example: with [a, b, c] stored, saving b gives [b, a, c]; with 12 stored and a new
            // x, x goes first and the old twelfth entry is cut by the cap.
            moduleFunctionList.add(0, iModuleFunctionNew)
            var subList=moduleFunctionList.subList(0, if(moduleFunctionList.size<12) moduleFunctionList.size else 12)
            cacheRepository.setProjectUserCacheValueSync(appBaseCache.belongtoId, appBaseCache.userId, key, JsonSerializer.getInstance().serialize(subList))
        } else if (key=="COMMONLY_MODULE_FUNCTION") {
            moduleFunctionList.add(iModuleFunctionNew)
            cacheRepository.setProjectUserCacheValueSync(appBaseCache.belongtoId, appBaseCache.userId, key, JsonSerializer.getInstance().serialize(moduleFunctionList))
        }
    }

    //删除最近使用或者常用的模块
    fun removeRecentOrCommonlyModule(iModuleFunction: IModuleFunction, key : String) {
        val iModuleFunctionNew = VoSavedModuleFunction(iModuleFunction.getKey(), iModuleFunction.getAllCategory())
        val moduleFunctionList = getRecentOrCommonlyModule(key)
        if(moduleFunctionList.contains(iModuleFunctionNew)) {
            moduleFunctionList.remove(iModuleFunctionNew)
        }
        if (key=="RECENT_MODULE_FUNCTION") {
            // Removal never grows the list, so the cap only matters if more than 12 entries were
            // already stored.
            var subList=moduleFunctionList.subList(0, if(moduleFunctionList.size<12) moduleFunctionList.size else 12)
            cacheRepository.setProjectUserCacheValueSync(appBaseCache.belongtoId, appBaseCache.userId, key, JsonSerializer.getInstance().serialize(subList))
        } else if (key=="COMMONLY_MODULE_FUNCTION") {
            cacheRepository.setProjectUserCacheValueSync(appBaseCache.belongtoId, appBaseCache.userId, key, JsonSerializer.getInstance().serialize(moduleFunctionList))
        }
    }

    //获取最近使用或者常用的模块
    private fun getRecentOrCommonlyModule(key : String) : MutableList<VoSavedModuleFunction> {
        var moduleFunctionList : MutableList<VoSavedModuleFunction> = mutableListOf()
        val moduleString = cacheRepository.getProjectUserCacheValueSync(appBaseCache.belongtoId, appBaseCache.userId, key)
        // When YZTextUtils reports the stored string as null, this returns an empty list; a parse
        // that yields null or no items also ends with an empty list.
        if(YZTextUtils.isNull(moduleString)) {
            return mutableListOf()
        }
        val list : MutableList<VoSavedModuleFunction>? = JsonSerializer.getInstance().fromJsonList(moduleString, VoSavedModuleFunction::class.java)
        if(list != null && list.isNotEmpty()) {
            moduleFunctionList.addAll(list)
        }
        return moduleFunctionList
    }

    //获取最近使用或常用的功能具体的信息
    fun getRecentOrCommonlyModuleFunctions(key: String): Observable<List<IModuleFunction>> {
        // The saved list is read inside the map, when the result is subscribed to, while the full
        // function list is taken when this method is called.
        return getAllModuleFunctions().map { t: List<IModuleFunction> ->
            val functionList : MutableList<IModuleFunction> = mutableListOf()
            val savedFunctionList = getRecentOrCommonlyModule(key)
            // Output follows the saved order. A saved entry with no match is dropped, and every
            // provider function that matches a saved entry is added. A match needs an equal key
            // and the provider's getAllCategory equal to the saved getCategory.
            savedFunctionList.forEach {
                t.forEach { tItem ->
                    if(tItem.getKey() == it.getKey() && tItem.getAllCategory() == it.getCategory()) {
                        functionList.add(tItem)
                    }
                }
            }
            functionList
        }
    }

    //获取首页卡片组
    fun getCardGroup() : Observable<ICardGroup> {
        var cardGroup=VoCardGroup(mutableListOf(), mutableListOf())
        // When no card provider is registered at this route, the Observable emits null instead of
        // a group, so subscribers must handle a null item.
        var cardProvider : IProjectCardProvider? = ARouter.getInstance().build("/project/card").navigation() as IProjectCardProvider?
        if(cardProvider!=null) {
            val addedCardList = cardProvider.getAddedCardList()
            cardGroup.addedCardList=addedCardList as List<VoCard>
            val otherCardList = cardProvider.getOtherCardList()
            cardGroup.otherCardList=otherCardList as List<VoCard>
        }else {
            return Observable.just(null)
        }
        return Observable.just(cardGroup)
    }

    //保存卡片组的修改
    fun saveCardGroup(addedCardList: List<ICard>, otherCardList: List<ICard>) {
        var cardGroup=VoCardGroup(addedCardList as List<VoCard>, otherCardList as List<VoCard>)
        // Uses the non-Sync cache setter under the CARD_GROUP key, unlike the module lists above,
        // which use the Sync variant.
        cacheRepository.setProjectUserCacheValue(appBaseCache.belongtoId, appBaseCache.userId, "CARD_GROUP", JsonSerializer.getInstance().serialize(cardGroup))
    }

    /**
     * Delegates straight to the base repository; city is passed on as given.
     */
    fun getWeatherNow(city : String): Observable<NetWeather> {
        return baseRepository.getWeather(city)
    }

    companion object
}
