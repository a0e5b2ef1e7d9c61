package net.pelsator.module.user.project.function

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter

import java.util.Comparator
import java.util.Random

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.cache.YZPreferenceHelper
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.router.entity.ITodoFunction
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.module.baseService.entity.function.VoModuleGroupFunction
import net.pelsator.module.baseService.function.FunctionEnum
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.VoModule
import net.pelsator.module.user.project.model.entity.VoModuleGroup

/**
 * Holds no state of its own; everything it works on comes from the cache singletons, ARouter and
 * the app context on each call.
 */
object FunctionUtils {

    /**
     * Resolved through getInstance() on every access rather than kept in a field.
     */
    private val cacheRepository get() = CacheRepository.getInstance()
    private val appBaseCache get() = AppBaseCache.getInstance()

    /**
     * Maps one module key to its single ARouter provider path, and unknown keys give null, which
     * callers treat as no function for that module. The literal keys material_list and
     * material_state are the two entries that obtainUserModule and obtainUserModuleGroup create
     * when they split a material module.
     */
    private fun obtainModuleKey(key: String) : IFunctionProvider?{
        return when (key) {
            FunctionEnum.FUNCTION_MODEL.key -> getProvider("/model/module")

            FunctionEnum.FUNCTION_DOCUMENT.key -> getProvider("/document/function")

            FunctionEnum.FUNCTION_MOMENT.key -> getProvider("/moments/function")

            FunctionEnum.FUNCTION_TOPIC.key -> getProvider("/topic/function")

            FunctionEnum.FUNCTION_HOTWORK.key -> getProvider("/hotwork/function")

            FunctionEnum.FUNCTION_TASK.key -> getProvider("/task/function")

            FunctionEnum.FUNCTION_INSPECT.key -> getProvider("/inspect/function")

            FunctionEnum.FUNCTION_CONTACTSHEET.key -> getProvider("/contactsheet/function")

            FunctionEnum.FUNCTION_ANNC.key -> getProvider("/announcement/function")

            FunctionEnum.FUNCTION_CAMERA.key-> getProvider("/monitor/function")

            FunctionEnum.FUNCTION_VIOLATION.key -> getProvider("/staff/violation/function")

            FunctionEnum.FUNCTION_PROGRAMME_PLAN.key -> getProvider("/programme/plan/function")

            FunctionEnum.FUNCTION_PROGRAMME.key -> getProvider("/programme/manage/function")

            FunctionEnum.FUNCTION_MONITOR.key -> getProvider("/monitorchart/function")

            FunctionEnum.FUNCTION_STATSHOW.key -> getProvider("/user/project/statistic")

            FunctionEnum.FUNCTION_FORM.key -> getProvider("/form/function")

            FunctionEnum.FUNCTION_PLAN.key -> getProvider("/plan/function")

            "material_list" -> getProvider("/material/bill/module")

            "material_state" -> getProvider("/material/status/module")

            FunctionEnum.FUNCTION_STANDING.key -> getProvider("/standing/function")
            FunctionEnum.FUNCTION_PANORAMICMAP.key -> getProvider("/panoramicmap/function")

            else -> null
        }
    }

    /**
     * A null result from navigation() passes through the nullable cast, so callers must handle a
     * route that resolves to nothing.
     */
    private fun getProvider(path: String) :IFunctionProvider? = ARouter.getInstance().build(path).navigation() as IFunctionProvider?

    private fun obtainModuleKeyList(key: String): List<IFunctionProvider> {
        // Composite keys expand to several providers in a fixed order: personnel, scale, vehicle
        // and crane give two each, and cost gives nine. Routes that resolve to null are skipped.
        // Any other key returns an empty list, so callers can add the result without checking the
        // key.
        val list : MutableList<IFunctionProvider> = ArrayList()

        if ("personnel" == key) {
            val statsProvider = ARouter.getInstance().build("/staff/attendance/stats/function").navigation() as IFunctionProvider?
            if (statsProvider != null) {
                list.add(statsProvider)
            }
            val manageProvider = ARouter.getInstance().build("/staff/attendance/manage/function").navigation() as IFunctionProvider?
            if (manageProvider != null) {
                list.add(manageProvider)
            }
        }

        if ("scale" == key) {
            val weighBridgeProvider = ARouter.getInstance().build("/scale/weighbridge/function").navigation() as IFunctionProvider?
            if (weighBridgeProvider != null) {
                list.add(weighBridgeProvider)
            }
            val carProvider = ARouter.getInstance().build("/scale/car/function").navigation() as IFunctionProvider?
            if (carProvider != null) {
                list.add(carProvider)
            }
        }

        if ("vehicle" == key) {
            val vehicleProvider = ARouter.getInstance().build("/vehicle/vehicle/function").navigation() as IFunctionProvider?
            if (vehicleProvider != null) {
                list.add(vehicleProvider)
            }

            val passageProvider = ARouter.getInstance().build("/vehicle/passage/function").navigation() as IFunctionProvider?
            if (passageProvider != null) {
                list.add(passageProvider)
            }
        }

        if ("crane" == key) {
            val towerProvider = ARouter.getInstance().build("/tower/tower/function").navigation() as IFunctionProvider?
            if (towerProvider != null) {
                list.add(towerProvider)
            }

            val violationProvider = ARouter.getInstance().build("/tower/violation/function").navigation() as IFunctionProvider?
            if (violationProvider != null) {
                list.add(violationProvider)
            }
        }

        // These nine lookups fix the order in which cost functions are added, before any later
        // sort by getOrder.
        if ("cost" == key) {
            val reckonsProvider = ARouter.getInstance().build("/cost/reckons/function").navigation() as IFunctionProvider?
            if (reckonsProvider != null) {
                list.add(reckonsProvider)
            }
            val estimateProvider = ARouter.getInstance().build("/cost/estimate/function").navigation() as IFunctionProvider?
            if (estimateProvider != null) {
                list.add(estimateProvider)
            }
            val targetProvider = ARouter.getInstance().build("/cost/target/function").navigation() as IFunctionProvider?
            if (targetProvider != null) {
                list.add(targetProvider)
            }
            val treatyProvider = ARouter.getInstance().build("/cost/treaty/function").navigation() as IFunctionProvider?
            if (treatyProvider != null) {
                list.add(treatyProvider)
            }
            val tenderProvider = ARouter.getInstance().build("/cost/tender/function").navigation() as IFunctionProvider?
            if (tenderProvider != null) {
                list.add(tenderProvider)
            }

            val contractProvider = ARouter.getInstance().build("/cost/contract/function").navigation() as IFunctionProvider?
            if (contractProvider != null) {
                list.add(contractProvider)
            }

            val payProvider = ARouter.getInstance().build("/cost/pay/function").navigation() as IFunctionProvider?
            if (payProvider != null) {
                list.add(payProvider)
            }

            val changeProvider = ARouter.getInstance().build("/cost/change/function").navigation() as IFunctionProvider?
            if (changeProvider != null) {
                list.add(changeProvider)
            }

            val completedProvider = ARouter.getInstance().build("/cost/completed/function").navigation() as IFunctionProvider?
            if (completedProvider != null) {
                list.add(completedProvider)
            }
        }
        return list
    }

    /**
     * Callers pass the module name as desc and the category as name. The result is null when the
     * key has no single provider.
     */
    private fun obtainModuleFunctionKey(desc: String, name: String, key: String) : IModuleFunction?{
        val provider = obtainModuleKey(key)
        return provider?.getModuleFunction(desc, name, key)
    }

    /**
     * Variant for internal modules that also hands the id, icon, show name and flags to the
     * provider. showName is asserted non-null with !!, so callers must not pass null.
     */
    private fun obtainModuleFunctionKeyWithCustomInfo(desc: String, name: String, key: String, id: String, icon: Int, showName: String?, internal: Boolean, enable: Boolean) : IModuleFunction?{
        val provider = obtainModuleKey(key)
        return provider?.getModuleFunction(desc, name, key, id, icon, showName!!, internal, enable)
    }

    /**
     * Builds one function per composite provider with the same arguments. For a non-composite key
     * the provider list is empty, and so is the result.
     */
    private fun obtainModuleFunctionKeyList(desc: String, name: String, key: String): List<IModuleFunction> {
        val list : MutableList<IModuleFunction> = ArrayList()
        for (function in obtainModuleKeyList(key)) {
            val moduleFunction = function.getModuleFunction(desc, name, key)
            list.add(moduleFunction)
        }
        return list
    }

    private fun obtainNotificationFunctionKey(desc: String, name: String, key: String) : INotificationFunction? {
        val provider = obtainModuleKey(key)
        return provider?.getNotificationFunction(desc, name)
    }

    /**
     * Icon overload, used for functions whose isCustom() is true.
     */
    private fun obtainNotificationFunctionKeyCustomForm(desc: String, name: String, key: String, icon: Int) : INotificationFunction? {
        val provider = obtainModuleKey(key)
        return provider?.getNotificationFunction(desc, name, icon)
    }

    private fun obtainNotificationFunctionKeyList(desc: String, name: String, key: String): List<INotificationFunction> {
        val list : MutableList<INotificationFunction> = ArrayList()
        for (function in obtainModuleKeyList(key)) {
            list.add(function.getNotificationFunction(desc, name))
        }
        return list
    }

    /**
     * Unlike obtainNotificationFunctionKeyList, the icon overload can return null, so nulls are
     * dropped instead of added.
     */
    private fun obtainNotificationFunctionFormCustomKeyList(desc: String, name: String, key: String, icon: Int): List<INotificationFunction> {
        val list : MutableList<INotificationFunction> = ArrayList()
        for (function in obtainModuleKeyList(key)) {
            val notificationFunction = function.getNotificationFunction(desc, name, icon)
            notificationFunction?.let {
                list.add(it)
            }

        }
        return list
    }

    private fun obtainTodoFunctionKey(desc: String, name: String, key: String): ITodoFunction? {
        val provider = obtainModuleKey(key)
        return provider?.getTodoFunction(desc, name)
    }

    private fun obtainTodoFunctionCustomFormKey(desc: String, name: String, key: String, icon: Int): ITodoFunction? {
        val provider = obtainModuleKey(key)
        return provider?.getTodoFunction(desc, name, icon)
    }

    private fun obtainTodoFunctionKeyList(desc: String, name: String, key: String): List<ITodoFunction> {
        val list : MutableList<ITodoFunction> = ArrayList()
        for (function in obtainModuleKeyList(key)) {
            list.add(function.getTodoFunction(desc, name))
        }
        return list
    }

    /**
     * Same null filtering as the notification icon variant.
     */
    private fun obtainTodoFunctionFormCustomKeyList(desc: String, name: String, key: String, icon: Int): List<ITodoFunction> {
        val list : MutableList<ITodoFunction> = ArrayList()
        for (function in obtainModuleKeyList(key)) {
            val todoFunction = function.getTodoFunction(desc, name, icon)
            todoFunction?.let {
                list.add(it)
            }

        }
        return list
    }

    /**
     * Normalises a flat module list for one project and stores it as JSON under the
     * project-and-user cache key MODULE_FUNCTION, which the private obtainUserModule reads back. A
     * copy is built and written, and the input list is left unchanged.
     */
    fun obtainUserModule(voModules: List<VoModule>, belongtoId: String) {
        val list = ArrayList<VoModule>()
        // The loop walks voModules while it edits the copy, so nothing changes the list that is
        // being iterated.
        list.addAll(voModules)
        if (voModules.isNotEmpty()) {
            for (voModule in voModules) {
                // Each material module is removed and replaced by a bill-of-materials entry and a
                // material-status entry. Both are appended at the end, keep the original id, and
                // have keys that match the literal cases in obtainModuleKey.
                if (voModule.key.equals("material")) {
                    list.remove(voModule)
                    list.add(VoModule(voModule.id, AppBaseContext.getInstance().appContext.getString(R.string.user_bill_of_materials), "material_list", "default", AppBaseCache.getInstance().belongtoId))
                    list.add(VoModule(voModule.id, AppBaseContext.getInstance().appContext.getString(R.string.user_status_of_materials), "material_state", "default", AppBaseCache.getInstance().belongtoId))
                }
            }
        }
        // The dashboard entry is appended even when the input is empty, and it always comes after
        // any material pairs.
        list.add(VoModule("5c4581129f154b0011f4fa1f", AppBaseContext.getInstance().appContext.getString(R.string.user_project_dashboard), "statshow", "default", AppBaseCache.getInstance().belongtoId))

        // The panoramic map entry is added unless the project-scoped preference
        // 360_visible_<belongtoId> was stored as false. A missing preference counts as true.
        val isShow = YZPreferenceHelper(AppBaseContext.getInstance().appContext).getBoolean("360_visible_$belongtoId",true)
        if(isShow){
            list.add(VoModule("5c4581129f154b0011f4fa22", AppBaseContext.getInstance().appContext.getString(R.string.user_panoramic_map_name), "panoramicmap", "default", AppBaseCache.getInstance().belongtoId))
        }


        // The new entries take belongtoId from AppBaseCache, while the cache key and the
        // preference use the belongtoId argument.
        cacheRepository.setProjectUserCacheValue(belongtoId, appBaseCache.userId, "MODULE_FUNCTION", JsonSerializer.getInstance().serialize(list))
    }

    private fun obtainUserModule(belongtoId: String): List<VoModule> {
        val list : MutableList<VoModule> = ArrayList()
        // Missing or blank JSON, or JSON that parses to null or an empty list, gives an empty list
        // rather than null.
        val jsonList = cacheRepository.getProjectUserCacheValueSync(belongtoId, appBaseCache.userId, "MODULE_FUNCTION")
        if (!YZTextUtils.isNull(jsonList)) {
            val voModules = JsonSerializer.getInstance().fromJsonList(jsonList, VoModule::class.java)
            if (voModules != null && voModules.isNotEmpty()) {
                list.addAll(voModules)
            }
        }
        return list
    }

    // 模块功能分组
    fun obtainUserModuleGroup(voModules: List<VoModuleGroup>, belongtoId: String) {
        // The method rewrites the given groups in place and then stores the whole list under the
        // user-level key MODULE_GROUP_FUNCTION, which has no project scope; belongtoId only
        // selects the panoramic preference. materialFlag is set when any non-empty group contains
        // a material module, and it chooses which branch below builds the group at index.
        var materialFlag = ""
        if (voModules.isNotEmpty()) {
            for (voModuleGroup in voModules) {
                val modules = voModuleGroup.modules
                if (modules != null && modules.isNotEmpty()) {
                    val list = ArrayList<VoModule>()
                    for (voModule in modules) {
                        // Each material module becomes the bill and status pair at its own
                        // position, with empty ids, unlike the flat-list variant, which keeps the
                        // original id.
                        if (voModule.key.equals("material")) {
                            materialFlag = "material"
                            list.add(VoModule("", AppBaseContext.getInstance().appContext.getString(R.string.user_bill_of_materials), "material_list", "default", AppBaseCache.getInstance().belongtoId))
                            list.add(VoModule("", AppBaseContext.getInstance().appContext.getString(R.string.user_status_of_materials), "material_state", "default", AppBaseCache.getInstance().belongtoId))
                        } else {
                            list.add(voModule)
                        }
                    }
                    if (list.isNotEmpty()) {
                        voModuleGroup.modules = list
                    }
                    // A group without an icon gets a number as text. The number is random from 1
                    // to 13 when the id is empty or one character long. Otherwise it is the last
                    // id character's code modulo 13, which gives 0 to 12. Example: id "ab" ends in
                    // 'b' (code 98), and 98 % 13 = 7, so the icon becomes "7".
                    if (TextUtils.isEmpty(voModuleGroup.icon) &&
                            (TextUtils.isEmpty(voModuleGroup.id) || voModuleGroup.id!!.length <= 1)) {
                        val icon = Random().nextInt(13) + 1
                        voModuleGroup.icon = icon.toString()
                    } else if (TextUtils.isEmpty(voModuleGroup.icon)) {
                        // This branch is reached only when the id has at least two characters,
                        // because TextUtils.isEmpty treats null as empty and the first branch
                        // takes those cases.
                        val code = voModuleGroup.id!![voModuleGroup.id!!.length - 1].code
                        val icon = code % 13
                        voModuleGroup.icon = icon.toString()
                    }
                }
            }

            // The dashboard entry, and the panoramic map entry if enabled, are always appended to
            // the end of the group at index 1, or of the only group when there is one.
            val index = minOf(1, voModules.lastIndex)
            if (!TextUtils.isEmpty(materialFlag)) {
                val kongList = ArrayList<VoModule>()
                // If any group held "material", the loop above has already replaced it in every
                // group, so this branch only copies that group's modules before appending.
                if(null != voModules[index].modules && voModules[index].modules!!.isNotEmpty()){
                    for(voModule in voModules[index].modules!!){
                        kongList.add(voModule)
                    }
                }
                kongList.add(VoModule("5c4581129f154b0011f4fa1f", AppBaseContext.getInstance().appContext.getString(R.string.user_project_dashboard), "statshow", "default", AppBaseCache.getInstance().belongtoId))

                // Same preference lookup as the flat-list variant, and it defaults to showing the
                // panoramic map.
                val isShow = YZPreferenceHelper(AppBaseContext.getInstance().appContext).getBoolean("360_visible_$belongtoId",true)
                if(isShow){
                    kongList.add(VoModule("5c4581129f154b0011f4fa22", AppBaseContext.getInstance().appContext.getString(R.string.user_panoramic_map_name), "panoramicmap", "default", AppBaseCache.getInstance().belongtoId))
                }

                // The rebuilt list replaces that group's modules, so the appended entries are part
                // of the JSON written below.
                voModules[index].modules = kongList
            }else{
                // The "material" split here only matters for that group. It keeps the pair in the old
                // module's position with empty ids.
                val kongList = ArrayList<VoModule>()
                if(null != voModules[index].modules && voModules[index].modules!!.isNotEmpty()){
                    for(voModule in voModules[index].modules!!){
                        if (voModule.key.equals("material")) { //这里是要插入   材料模块
                            kongList.add(VoModule("", AppBaseContext.getInstance().appContext.getString(R.string.user_bill_of_materials), "material_list", "default", AppBaseCache.getInstance().belongtoId))
                            kongList.add(VoModule("", AppBaseContext.getInstance().appContext.getString(R.string.user_status_of_materials), "material_state", "default", AppBaseCache.getInstance().belongtoId))
                        }else{
                            kongList.add(voModule)
                        }
                    }
                }
                kongList.add(VoModule("5c4581129f154b0011f4fa1f", AppBaseContext.getInstance().appContext.getString(R.string.user_project_dashboard), "statshow", "default", AppBaseCache.getInstance().belongtoId))

                val isShow = YZPreferenceHelper(AppBaseContext.getInstance().appContext).getBoolean("360_visible_$belongtoId",true)
                if(isShow){
                    kongList.add(VoModule("5c4581129f154b0011f4fa22", AppBaseContext.getInstance().appContext.getString(R.string.user_panoramic_map_name), "panoramicmap", "default", AppBaseCache.getInstance().belongtoId))
                }
                voModules[index].modules = kongList
            }
        }
        // An empty input list skips all of the above, so the stored JSON then holds no groups and
        // no dashboard entry.
        cacheRepository.setUserCacheValue(appBaseCache.userId, "MODULE_GROUP_FUNCTION", JsonSerializer.getInstance().serialize(voModules))
    }

    private fun obtainUserModuleGroup(): List<VoModuleGroup> {
        val list : MutableList<VoModuleGroup> = ArrayList()

        // Read with the user id alone, matching the key that obtainUserModuleGroup writes.
        // Missing, blank or empty JSON gives an empty list.
        val jsonList = cacheRepository.getUserCacheValueSync(appBaseCache.userId, "MODULE_GROUP_FUNCTION")
        if (!YZTextUtils.isNull(jsonList)) {
            val voModules = JsonSerializer.getInstance().fromJsonList(jsonList, VoModuleGroup::class.java)
            if (voModules != null && voModules.isNotEmpty()) {
                list.addAll(voModules)
            }
        }
        return list
    }

    /**
     * Runs the full group pipeline on every call, so it finds only functions whose module appears
     * in a cached group. Several results are possible when their categories differ.
     */
    fun obtainModuleKeyFunction(key: String, belongtoId: String): List<IModuleFunction> {
        val moduleFunctions = obtainModuleGroupAllFunction(belongtoId)
        return moduleFunctions.filter { key == it.getKey() }
    }

    /**
     * Turns each cached flat module into zero or more functions: the single provider's function
     * plus any composite functions for the same key. The whole list is then sorted by getOrder.
     */
    private fun obtainModuleFunction(belongtoId: String): List<IModuleFunction> {
        val list = ArrayList<IModuleFunction>()
        val modules = obtainUserModule(belongtoId)
        var provider: IModuleFunction? = null
        for (voModule in modules) {
            val enable = voModule.enable
            val internal = voModule.internal
            // Internal modules need enable to be non-null. A disabled one contributes no single
            // function, and an enabled one passes its id, icon and i18n show name to the provider.
            // Every branch assigns provider, so a value left from the previous module is never
            // reused.
            if (internal != null && internal) {
                if (!enable!!) {
                    provider = null
                } else {
                    var shwName: String? = ""
                    val i18n = voModule.i18n
                    if (i18n != null) {
                        shwName = i18n.showName
                    }
                    provider = obtainModuleFunctionKeyWithCustomInfo(voModule.name!!, voModule.category!!, voModule.key!!, voModule.id!!, voModule.icon!!, shwName, internal, enable)
                }
            } else {
                // Non-internal modules ignore enable, id and icon here.
                provider = obtainModuleFunctionKey(voModule.name!!, voModule.category!!, voModule.key!!)
            }
            provider?.let {
                list.add(it)
            }
            // Composite expansions are added for internal and non-internal modules alike,
            // including disabled internal ones.
            list.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
        }
        sortFunctions(list)
        return list
    }

    /**
     * Keys are getKey() + getCategory(), so key task with category default gives taskdefault. A
     * later function with the same pair overwrites the value but keeps the first one's position,
     * since LinkedHashMap keeps insertion order when a key is put again.
     */
    private fun obtainModuleFunctionMap(belongtoId: String): Map<String, IModuleFunction> {
        val map = LinkedHashMap<String, IModuleFunction>()
        val list = obtainModuleFunction(belongtoId)
        for (function in list) {
            map[function.getKey() + function.getCategory()] = function
        }
        return map
    }

    /**
     * Same keying, but over visible functions only, and these come from the whole group pipeline
     * rather than the flat cache.
     */
    private fun obtainModuleVisibleFunctionMap(belongtoId: String): Map<String, IModuleFunction> {
        val map = LinkedHashMap<String, IModuleFunction>()
        val list = obtainModuleGroupAllVisibleFunction(belongtoId)
        for (function in list) {
            map[function.getKey() + function.getCategory()] = function
        }
        return map
    }

    /**
     * Joins the cached groups with the flat function map. A group module counts only when its key
     * + category is in the map, and a null key or category joins as the text null. Each kept group
     * becomes a VoModuleGroupFunction whose order is its index in the cached list. Groups that end
     * up with no functions are dropped.
     */
    fun obtainModuleGroupFunction(belongtoId: String): List<IModuleGroupFunction> {
        val list = ArrayList<IModuleGroupFunction>()
        val voModuleGroups = obtainUserModuleGroup()
        val moduleFunctionMap = obtainModuleFunctionMap(belongtoId)
        for (vog in voModuleGroups) {
            val groupFunctions = ArrayList<IModuleFunction>()
            val functions = ArrayList<IModuleFunction>()
            if (vog.modules != null && vog.modules!!.isNotEmpty()) {
                for (voModule in vog.modules!!) {
                    if (moduleFunctionMap.containsKey(voModule.key + voModule.category)) {
                        val moduleFunction = moduleFunctionMap[voModule.key + voModule.category]
                        // Composite keys skip the mapped function and instead add freshly built
                        // functions from every provider in that key's list.
                        if ("personnel" == voModule.key) {
                            groupFunctions.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }
                        if ("scale" == voModule.key) {
                            groupFunctions.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }
                        if ("vehicle" == voModule.key) {
                            groupFunctions.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }
                        if ("crane" == voModule.key) {
                            groupFunctions.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }

                        if ("cost" == voModule.key) {
                            groupFunctions.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }

                        // setName changes the function object held in the map, so the group
                        // module's name replaces the provider's name. With an empty module name,
                        // the existing name is set back unchanged.
                        if (moduleFunction != null) {
                            if (!TextUtils.isEmpty(voModule.name)) {
                                moduleFunction.setName(voModule.name!!)
                            } else {
                                moduleFunction.setName(moduleFunction.getName())
                            }
                            groupFunctions.add(moduleFunction)
                        }
                    }
                }
            }


            // indexOf relies on equals, so two equal groups would both get the first group's
            // index.
            val order = voModuleGroups.indexOf(vog)
            if (groupFunctions.isNotEmpty()) {
                functions.addAll(groupFunctions)
                sortFunctions(functions)
                // groupFunctions keeps the group's module order and functions is a sorted copy.
                // Both order arguments are the same index, and vog.id and vog.name must be
                // non-null.
                list.add(VoModuleGroupFunction(vog.id!!, vog.name!!, groupFunctions, functions, order, order, vog.icon, vog.description))
            }
        }
        sortFunctionGroups(list)
        return list
    }

    /**
     * Same join as obtainModuleGroupFunction, but against visible functions only, and a group is
     * kept only if its VoModuleGroupFunction reports isOpen(). Building the visible map itself
     * runs obtainModuleGroupFunction, so the group cache is read twice per call.
     */
    fun obtainModuleGroupVisibleFunction(belongtoId: String): List<IModuleGroupFunction> {
        val list = ArrayList<IModuleGroupFunction>()
        val voModuleGroups = obtainUserModuleGroup()
        val moduleFunctionMap = obtainModuleVisibleFunctionMap(belongtoId)
        for (vog in voModuleGroups) {
            val displayVos = ArrayList<IModuleFunction>()
            val functions = ArrayList<IModuleFunction>()
            if (vog.modules != null && vog.modules!!.isNotEmpty()) {
                for (voModule in vog.modules!!) {
                    if (moduleFunctionMap.containsKey(voModule.key + voModule.category)) {
                        val moduleFunction = moduleFunctionMap[voModule.key + voModule.category]
                        // Composite expansions are rebuilt from providers here, so they do not
                        // pass through the visibility filter.
                        if ("personnel" == voModule.key) {
                            displayVos.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }
                        if ("scale" == voModule.key) {
                            displayVos.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }
                        if ("vehicle" == voModule.key) {
                            displayVos.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }
                        if ("crane" == voModule.key) {
                            displayVos.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }

                        if ("cost" == voModule.key) {
                            displayVos.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }

                        if (moduleFunction != null) {
                            if (!TextUtils.isEmpty(voModule.name)) {
                                moduleFunction.setName(voModule.name!!)
                            } else {
                                moduleFunction.setName(moduleFunction.getName())
                            }
                            displayVos.add(moduleFunction)
                        }
                    }
                }
            }
            val order = voModuleGroups.indexOf(vog)
            if (displayVos.isNotEmpty()) {
                functions.addAll(displayVos)
                sortFunctions(functions)
                val vogf = VoModuleGroupFunction(vog.id!!, vog.name!!, displayVos, functions, order, order, vog.icon, vog.description)
                if (vogf.isOpen()) {
                    list.add(vogf)
                }
            }
        }
        sortFunctionGroups(list)
        return list
    }

    /**
     * Returns the open groups themselves rather than function wrappers, plus a fixed contacts
     * group, sorted by each group's own order field. The index-based order only feeds the wrapper
     * built for the isOpen() check.
     */
    fun obtainModuleGroupVisibleVo(belongtoId: String): List<VoModuleGroup> {
        val list = ArrayList<VoModuleGroup>()
        val voModuleGroups = obtainUserModuleGroup()
        val moduleFunctionMap = obtainModuleVisibleFunctionMap(belongtoId)
        for (vog in voModuleGroups) {
            val displayVos = ArrayList<IModuleFunction>()
            val functions = ArrayList<IModuleFunction>()
            if (vog.modules != null && vog.modules!!.isNotEmpty()) {
                for (voModule in vog.modules!!) {
                    if (moduleFunctionMap.containsKey(voModule.key + voModule.category)) {
                        val moduleFunction = moduleFunctionMap[voModule.key + voModule.category]

                        if ("personnel" == voModule.key) {
                            displayVos.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }
                        if ("scale" == voModule.key) {
                            displayVos.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }
                        if ("vehicle" == voModule.key) {
                            displayVos.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }
                        if ("crane" == voModule.key) {
                            displayVos.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }

                        if ("cost" == voModule.key) {
                            displayVos.addAll(obtainModuleFunctionKeyList(voModule.name!!, voModule.category!!, voModule.key!!))
                            continue
                        }

                        if (moduleFunction != null) {
                            if (!TextUtils.isEmpty(voModule.name)) {
                                moduleFunction.setName(voModule.name!!)
                            } else {
                                moduleFunction.setName(moduleFunction.getName())
                            }
                            displayVos.add(moduleFunction)
                        }
                    }
                }
            }

            val order = voModuleGroups.indexOf(vog)
            if (displayVos.isNotEmpty()) {
                functions.addAll(displayVos)
                sortFunctions(functions)
                val vogf = VoModuleGroupFunction(vog.id!!, vog.name!!, displayVos, functions, order, order, vog.icon, vog.description)
                if (vogf.isOpen()) {
                    // Adds vog, not vogf, so callers get the cached group with all of its modules.
                    list.add(vog)
                }
            }
        }

        // A contacts group with order -1 is always added, even when no other group is open, so the
        // result is never empty.
        val contacts = VoModuleGroup("通讯录")
        contacts.icon = "contacts"
        contacts.id = "contacts"
        contacts.order = -1
        list.add(contacts)

        // With order -1, the contacts group sorts ahead of every group whose order is 0 or above,
        // including groups whose order was null.
        sortVoGroups(list)
        return list
    }

    /**
     * Flattens each group's getModuleFunctions() in group order. Visible functions, sorted by
     * getOrder, then move to the front, and hidden ones follow in their flattened order.
     */
    fun obtainModuleGroupAllFunction(belongtoId: String): List<IModuleFunction> {
        val moduleGroupFunctions = obtainModuleGroupFunction(belongtoId)
        val crudList = ArrayList<IModuleFunction>()
        for (function in moduleGroupFunctions) {
            crudList.addAll(function.getModuleFunctions())
        }
        val list = ArrayList<IModuleFunction>()
        list.addAll(crudList)
        // 可见功能排在前面
        val hideList = getVisibleFunctions(crudList)
        // removeAll compares by equality and drops every copy of each visible function before the
        // sorted block is inserted at index 0.
        list.removeAll(hideList)
        list.addAll(0, hideList)
        return list
    }

    /**
     * toMutableList makes a copy, so filtering removes hidden functions from the copy only.
     */
    fun obtainModuleGroupAllVisibleFunction(belongtoId: String): List<IModuleFunction> {
        val functions = obtainModuleGroupAllFunction(belongtoId)
        return getVisibleFunctions(functions.toMutableList())
    }

    /**
     * Asks each function's provider again for a notification counterpart, using the icon overloads
     * when the function isCustom(). Entries with an empty getType() are dropped, and the system
     * entry from /user/system/provider is appended last.
     */
    fun obtainNotificationFunction(belongtoId: String): List<INotificationFunction> {
        val list = ArrayList<INotificationFunction>()
        val functions = obtainModuleGroupAllFunction(belongtoId)
        for (function in functions) {
            val notificationFunction: INotificationFunction?
            val notificationFunctions: List<INotificationFunction>
            if (function.isCustom()) {
                notificationFunction = obtainNotificationFunctionKeyCustomForm(function.getName(), function.getCategory(), function.getKey(), function.getIcon())
                notificationFunctions = obtainNotificationFunctionFormCustomKeyList(function.getName(), function.getCategory(), function.getKey(), function.getIcon())
            } else {
                notificationFunction = obtainNotificationFunctionKey(function.getName(), function.getCategory(), function.getKey())
                notificationFunctions = obtainNotificationFunctionKeyList(function.getName(), function.getCategory(), function.getKey())
            }
            if (notificationFunction != null && notificationFunction.getType().isNotEmpty()) {
                // When the moment function has a typed notification, continue also skips the
                // composite loop below, so nothing from that function is added.
                if ("moment" == function.getKey()) {
                    continue
                }
                list.add(notificationFunction)
            }

            for (moduleFunction in notificationFunctions) {
                if (moduleFunction.getType().isNotEmpty()) {
                    // Composite entries are skipped when the source function's name equals the
                    // localized attendance statistics string. That name comes from getName(),
                    // which the group join may have replaced with setName.
                    if (AppBaseContext.getInstance().appContext.getString(R.string.user_stats_attnd_function) == function.getName() ){
                        continue
                    }
                    list.add(moduleFunction)
                }
            }
        }
        // The cast is non-nullable, so this route must resolve for the method to return.
        val provider = ARouter.getInstance().build("/user/system/provider").navigation() as IFunctionProvider
        list.add(provider.getNotificationFunction(AppBaseContext.getInstance().appContext.resources.getString(R.string.user_system_notification), ""))
        return list
    }

    fun obtainTodoFunction(belongtoId: String): List<ITodoFunction> {
        val list = ArrayList<ITodoFunction>()
        val functions = obtainModuleGroupAllFunction(belongtoId)
        for (function in functions) {
            val todoFunction: ITodoFunction?
            val todoFunctions: List<ITodoFunction>
            if (function.isCustom()) {
                todoFunction = obtainTodoFunctionCustomFormKey(function.getName(), function.getCategory(), function.getKey(), function.getIcon())
                todoFunctions = obtainTodoFunctionFormCustomKeyList(function.getName(), function.getCategory(), function.getKey(), function.getIcon())
            } else {
                todoFunction = obtainTodoFunctionKey(function.getName(), function.getCategory(), function.getKey())
                todoFunctions = obtainTodoFunctionKeyList(function.getName(), function.getCategory(), function.getKey())
            }

            if (todoFunction != null && todoFunction.getType().isNotEmpty()) {
                list.add(todoFunction)
            }
            for (moduleFunction in todoFunctions) {
                if (moduleFunction.getType().isNotEmpty()) {
                    list.add(moduleFunction)
                }
            }
        }

        val provider = ARouter.getInstance().build("/user/system/provider").navigation() as IFunctionProvider
        list.add(provider.getTodoFunction("系统通知", ""))
        return list
    }


    /**
     * Changes the given list in place and returns the same object. The list must be non-null
     * because of the final assertion, even though the helpers accept null.
     */
    private fun getVisibleFunctions(moduleFunctions: MutableList<IModuleFunction>?): List<IModuleFunction> {
        filterVisibleFunctions(moduleFunctions)
        sortFunctions(moduleFunctions)
        return moduleFunctions!!
    }

    /**
     * Hidden functions are collected first and removed afterwards, because removing inside the for
     * loop would throw ConcurrentModificationException.
     */
    private fun filterVisibleFunctions(moduleFunctions: MutableList<IModuleFunction>?) {
        moduleFunctions ?: return
        val hideList = ArrayList<IModuleFunction>()
        for (moduleFunction in moduleFunctions) {
            if (!moduleFunction.isVisible()) {
                hideList.add(moduleFunction)
            }
        }
        moduleFunctions.removeAll(hideList)
    }

    /**
     * Sorts ascending by getOrderValue. The list sort is stable, so groups with equal values keep
     * their previous order.
     */
    private fun sortFunctionGroups(moduleGroupFunctions: MutableList<IModuleGroupFunction>?) {
        moduleGroupFunctions ?: return
        moduleGroupFunctions.sortWith(Comparator { function, t1 -> function.getOrderValue() - t1.getOrderValue() })
    }

    /**
     * Sorts ascending by getOrder, so orders 3, 1, 2 become 1, 2, 3, and ties stay in insertion
     * order.
     */
    private fun sortFunctions(moduleFunctions: MutableList<IModuleFunction>?) {
        moduleFunctions ?: return
        moduleFunctions.sortWith(Comparator { o1, o2 -> o1.getOrder() - o2.getOrder() })
    }


    /**
     * Treats a null order as 0 and writes that 0 back into the group, so sorting changes the
     * objects it compares.
     */
    private fun sortVoGroups(voModuleGroups: MutableList<VoModuleGroup>?) {
        voModuleGroups ?: return
        voModuleGroups.sortWith(Comparator { o1, o2 ->
            if(o1.order == null){
                o1.order = 0
            }

            if (o2.order == null){
                o2.order = 0
            }

            o1.order!! - o2.order!!
        })
    }
}
