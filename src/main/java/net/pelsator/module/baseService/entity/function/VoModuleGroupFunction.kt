/*
 * Describes a group of module functions whose display order and open state live in preferences
 * rather than in fields. getKey scopes each entry by the group name, prefixed with the current
 * user id and belongto id, so two groups with the same name share their order and flag. The id,
 * name and function lists are held as given and returned by the getters.
 */
package net.pelsator.module.baseService.entity.function

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.cache.YZPreferenceHelper
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.IModuleGroupFunction

class VoModuleGroupFunction : IModuleGroupFunction {


    private var id: String
    private var moduleGroupName: String
    private var moduleNormalFunctions: List<IModuleFunction>
    private var moduleSortFunctions: List<IModuleFunction>
    private var order: Int = 0
    private var defaultOrder: Int = 0
    private var icon: String? = ""
    private var description: String? = ""

    private var appBaseCache: AppBaseCache
    private var helper: YZPreferenceHelper


    /**
     * Suffixes appended to the group name; DEFAULT_ORDER is the fallback for both order reads.
     */
    companion object {
        private val DEFAULT_ORDER = 0
        private val DEFAULT_KEY = "DEFAULT_KEY"
        private val ORDER_KEY = "ORDER_KEY"
        private val SHOW_FLAG_KEY = "SHOW_FLAG_KEY"
    }


    /**
     * Every construction writes defaultOrder into preferences. The passed order is stored only
     * when no order is stored yet for this group name.
     */
    constructor(id: String, moduleGroupName: String, moduleNormalFunctions: List<IModuleFunction>, moduleSortFunctions: List<IModuleFunction>, order: Int, defaultOrder: Int, icon: String?, description: String?) {
        this.id = id
        this.moduleGroupName = moduleGroupName
        this.moduleNormalFunctions = moduleNormalFunctions
        this.moduleSortFunctions = moduleSortFunctions
        this.order = order
        this.defaultOrder = defaultOrder
        this.icon = icon
        this.description = description

        appBaseCache = AppBaseCache.getInstance()
        helper = YZPreferenceHelper(AppBaseContext.getInstance().getAppContext())

        setDefaultOrderValue(this.defaultOrder)
        // Int.MIN_VALUE marks an absent entry, so an order already stored, for example through
        // setOrderValue, is kept across constructions; an order stored as Int.MIN_VALUE would
        // itself count as absent.
        if (helper.getInt(getKey(moduleGroupName + ORDER_KEY), Int.MIN_VALUE) == Int.MIN_VALUE) {
            setOrderValue(this.order)
        }

    }

    fun setDefaultOrderValue(defaultOrderValue: Int) = helper.putInt(getKey(moduleGroupName + ORDER_KEY + DEFAULT_KEY), defaultOrderValue)
    override fun getDefaultOrderValue(): Int = helper.getInt(getKey(moduleGroupName + ORDER_KEY + DEFAULT_KEY), DEFAULT_ORDER)

    /**
     * Groups are open until setOpenFlag stores false.
     */
    override fun isOpen(): Boolean = helper.getBoolean(getKey(moduleGroupName + SHOW_FLAG_KEY), true)
    override fun setOpenFlag(flag: Boolean) {
        helper.putBoolean(getKey(moduleGroupName + SHOW_FLAG_KEY), flag)
    }

    override fun setOrderValue(orderValue: Int) {
        helper.putInt(getKey(moduleGroupName + ORDER_KEY), orderValue)
    }
    /**
     * Reads preferences, not the order field, so it reflects the latest setOrderValue.
     */
    override fun getOrderValue(): Int = helper.getInt(getKey(moduleGroupName + ORDER_KEY), DEFAULT_ORDER)

    override fun getGroupId(): String {
        return id
    }

    override fun getGroupName(): String {
        return moduleGroupName
    }

    override fun getModuleFunctions(): List<IModuleFunction> {
        return moduleNormalFunctions
    }

    override fun getSortModuleFunctions(): List<IModuleFunction> {
        return moduleSortFunctions
    }

    private fun getKey(token: String): String {
        // For group "Sales" with user id "u1" and belongto id "b2", the order key is
        // "u1b2SalesORDER_KEY" and the default order key is "u1b2SalesORDER_KEYDEFAULT_KEY".
        return appBaseCache.getUserId() + appBaseCache.getBelongtoId() + token
    }
}
