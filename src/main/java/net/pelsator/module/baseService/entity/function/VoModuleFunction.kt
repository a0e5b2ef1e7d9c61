/*
 * Stores one module function's settings in shared preferences under keys scoped to the current
 * user, the belongto id and the function's category. The constructor first puts key names and
 * their fallback values into fields, then sets the category, then writes the key, name, custom,
 * enable, translate, icon and module id to preferences. Getters read back through the same key
 * builder, getCategoryKey, and fall back to the field defaults when nothing is stored. Because the
 * category is part of every key, changing it with setCategory sends all later reads and writes to
 * a different set of entries.
 */
package net.pelsator.module.baseService.entity.function

import android.content.Context
import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.cache.YZPreferenceHelper
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.entity.IModuleFunction

abstract class VoModuleFunction : IModuleFunction {

    private var context: Context
    private var helper: YZPreferenceHelper
    private var appBaseCache: AppBaseCache

    /**
     * Fallbacks returned when preferences hold nothing; DEFAULT_NAME is passed to
     * context.getString, so it is a string resource id.
     */
    private var DEFAULT_VISIABLE = true
    private var DEFAULT_NAME: Int = 0
    private var DEFAULT_ORDER: Int = 0
    private val DEFAULT_CUSTOM = false
    private val DEFAULT_ENABLE = true
    private var DEFAULT_KEY = ""
    private var DEFAULT_CATEGORY = ""

    /**
     * Key names placed inside every preference key by getCategoryKey; the constructor replaces
     * these four through setModuleValue, setNameValue, setOrderValue and setVisibleValue, while
     * the later key names stay fixed.
     */
    private var MODULE_KEY = "MODULE_KEY"
    private var NAME_KEY = "NAME_KEY"
    private var ORDER_KEY = "ORDER_KEY"
    private var VISIBLE_KEY = "VISIBLE_KEY"

    private val TRANSLATE_KEY = "TRANSLATE_KEY"
    private val ICON_KEY = "ICON_KEY"
    private val CUSTOM_KEY = "CUSTOM_KEY"

    private val ENABLE_KEY = "ENABLE_KEY"

    private var MODULEID_KEY: String = "MODULEID_KEY"
    /**
     * Category chosen by setCategory; getCategory uses DEFAULT_CATEGORY instead when
     * YZTextUtils.isNull reports this value null.
     */
    private var category = "category"

    /**
     * context, helper and appBaseCache must be assigned before any setter, because every setter
     * builds its preference key through getCategoryKey. The key-name setters (45-49) and
     * setCategory must also run before the value writers, or values would be stored under the
     * initial key names or category.
     */
    constructor(moduleKey: String, moduleValue: String, nameKey: String, nameDefault: Int, orderKey: String, orderDefault: Int, visibleKey: String, visibleDefault: Boolean, categoryKey: String, categoryValue: String, key: String, category: String, name: String, custom: Boolean, enable: Boolean, translate: String, icon: Int, moduleId: String) {
        this.context = AppBaseContext.getInstance().getAppContext()
        this.helper = YZPreferenceHelper(AppBaseContext.getInstance().getAppContext())
        this.appBaseCache = AppBaseCache.getInstance()
        // Each construction writes the key, name, custom, enable, translate, icon and module id,
        // replacing what was stored under the same keys. Order and visibility are not written
        // here, so values set through setOrder and setVisible survive a rebuild.
        setModuleValue(moduleKey, moduleValue)
        setNameValue(nameKey, nameDefault)
        setOrderValue(orderKey, orderDefault)
        setVisibleValue(visibleKey, visibleDefault)
        setCategoryValue(categoryKey, categoryValue)
        setCategory(category)
        setKey(key)
        setName(name)
        setCustom(custom)
        setEnable(enable)
        setTranslate(translate)
        setIcon(icon)
        this.setModuleId(moduleId)
    }

    /**
     * Shorter form: not custom, enabled, empty translate and module id, icon 1.
     */
    constructor(moduleKey: String, moduleValue: String, nameKey: String, nameDefault: Int, orderKey: String, orderDefault: Int, visibleKey: String, visibleDefault: Boolean, categoryKey: String, categoryValue: String, key: String, category: String, name: String) :
            this(moduleKey, moduleValue, nameKey, nameDefault, orderKey, orderDefault, visibleKey, visibleDefault, categoryKey, categoryValue, key, category, name, false, true, "", 1, "")

    fun setNameValue(nameKey: String, nameDefault: Int) {
        this.NAME_KEY = nameKey
        this.DEFAULT_NAME = nameDefault
    }

    fun setOrderValue(orderKey: String, orderDefault: Int) {
        this.ORDER_KEY = orderKey
        this.DEFAULT_ORDER = orderDefault
    }

    fun setModuleValue(moduleKey: String, moduleValue: String) {
        this.MODULE_KEY = moduleKey
        this.DEFAULT_KEY = moduleValue
    }

    fun setVisibleValue(visibleKey: String, visibleDefault: Boolean) {
        this.VISIBLE_KEY = visibleKey
        this.DEFAULT_VISIABLE = visibleDefault
    }

    fun setCategoryValue(categoryKey: String, categoryValue: String) {
        this.DEFAULT_CATEGORY = categoryValue
    }

    /**
     * 获取key

     * @return
     */
    override fun getKey(): String {
        // Reads the stored key under MODULE_KEY for the current category, falling back to the
        // moduleValue given at construction.
        return helper.getString(getCategoryKey(MODULE_KEY), DEFAULT_KEY)
    }

    fun setKey(key: String) {
        helper.putString(getCategoryKey(MODULE_KEY), key)
    }

    /**
     * 获取功能名字
     * 操作流程:
     * 1.先获取用户设置的名字，key : NAME_KEY + 类别
     * 2.如果获取为空，则使用默认名
     * @return
     */
    override fun getName(): String = helper.getString(getCategoryKey(NAME_KEY), context.getString(DEFAULT_NAME)).let {
        // The stored name also falls back to the resource string when YZTextUtils.isNull reports
        // it null, so the default name appears both when nothing is stored and when the stored
        // value is rejected.
        if (YZTextUtils.isNull(it)) {
            context.getString(DEFAULT_NAME)
        } else {
            it
        }
    }

    final override fun setName(name: String) {
        helper.putString(getCategoryKey(NAME_KEY), name)
    }

    /**
     * 优先取类别，为空时取默认类别

     * @return
     */
    override fun getCategory(): String =if (YZTextUtils.isNull(category)) {
        DEFAULT_CATEGORY
    } else {
        category
    }


    override fun getAllCategory(): String {
        // Joins both parts with an underscore when both are non-empty: category "crm" and default
        // "sales" give "crm_sales". Otherwise it returns whichever part is non-empty, or
        // DEFAULT_CATEGORY even when that is empty too.
        return if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(DEFAULT_CATEGORY)) {
            category + "_" + DEFAULT_CATEGORY
        } else if (!TextUtils.isEmpty(category)) {
            category
        } else {
            DEFAULT_CATEGORY
        }
    }

    /**
     * 设置类别.
     * @param category
     */
    fun setCategory(category: String) {
        // Stored values do not move: entries written under the old category stay there, and later
        // reads look under the new one.
        this.category = category
    }

    /**
     * 获取模块显示顺序
     * 操作流程:
     * 1.先获取用户设置的顺序，key : ORDER_KEY + 类别
     * 2.如果获取为空，则使用默认顺序
     * @return
     */

    override fun getOrder(): Int {
        // getDefaultOrder is open, so a subclass override changes the fallback without touching
        // DEFAULT_ORDER.
        return helper.getInt(getCategoryKey(ORDER_KEY), getDefaultOrder())
    }

    /**
     * 默认顺序
     * @return
     */
    open fun getDefaultOrder(): Int {
        return DEFAULT_ORDER
    }

    /**
     * 设置功能顺序
     * @param order
     */
    override fun setOrder(order: Int) {
        helper.putInt(getCategoryKey(ORDER_KEY), order)
    }

    /**
     * 获取模块是否对用户展示的标识
     * 操作流程:
     * 1.先获取用户设置的visible，key : VISIBLE_KEY + 类别
     * 2.如果获取为空，则visible为默认值
     * @return
     */
    override fun isVisible(): Boolean = helper.getBoolean(getCategoryKey(VISIBLE_KEY), DEFAULT_VISIABLE)


    /**
     * 设置是否隐藏.
     * @param visible
     */
    override fun setVisible(visible: Boolean) {
        helper.putBoolean(getCategoryKey(VISIBLE_KEY), visible)
    }


    private fun getCategoryKey(hashKey: String): String {
        // Concatenates with no separator: user id "u1", belongto id "b2", NAME_KEY "NAME_KEY" and
        // category "crm" give "u1b2NAME_KEYcrm". Values are therefore kept apart per user and per
        // belongto id, and a change to either in AppBaseCache switches all reads to other entries.
        return appBaseCache.getUserId() + appBaseCache.getBelongtoId() + hashKey + getCategory()
    }

    open fun setTranslate(translate: String) {
        helper.putString(getCategoryKey(TRANSLATE_KEY), translate)

    }

    override fun getIcon(): Int {
        // Falls back to 1, the same icon the shorter constructor writes.
        return helper.getInt(getCategoryKey(ICON_KEY), 1)
    }

    open fun setIcon(icon: Int) {
        helper.putInt(getCategoryKey(ICON_KEY), icon)
    }

    override fun isCustom(): Boolean {
        return helper.getBoolean(getCategoryKey(CUSTOM_KEY), DEFAULT_CUSTOM)
    }

    open fun setCustom(custom: Boolean) {
        helper.putBoolean(getCategoryKey(CUSTOM_KEY), custom)
    }

    open fun setEnable(enable: Boolean) {
        helper.putBoolean(getCategoryKey(ENABLE_KEY), enable)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is IModuleFunction) {
            return false
        }

        // Matches any IModuleFunction with an equal key and category; this side's key is read from
        // preferences on every comparison.
        return this@VoModuleFunction.getKey() == other.getKey() && this@VoModuleFunction.getCategory() == other.getCategory()

    }

    /**
     * 获取模块id

     * @return
     */
    override fun getModuleId(): String {
        // Empty string when nothing is stored.
        return helper.getString(getCategoryKey(MODULEID_KEY), "")
    }

    open fun setModuleId(moduleId: String) {
        helper.putString(getCategoryKey(MODULEID_KEY), moduleId)
    }


}
