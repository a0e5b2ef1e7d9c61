/*
 * Checks how HomeManager keeps the recently and commonly used function lists for the cached
 * project and user. Each test sets the cache's user and project ids, builds a fresh manager, and
 * saves or removes stub functions under a list key. It then reads the stored JSON back through
 * CacheRepository and compares the keys in order. The recent list must put the newest first, drop
 * duplicates and keep twelve; the commonly used list appends, moves a repeated key to the end, and
 * removes.
 */
package net.pelsator.sollavia.model.manager

import android.content.Context
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.router.entity.IModuleFunction
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of the recently and commonly used function lists that the function screens keep. */
@RunWith(RobolectricTestRunner::class)
class HomeManagerTest {

    private val cache = AppBaseCache.getInstance()

    /**
     * A stub whose key, name and module id all equal the given key; only the key is compared by
     * saved.
     */
    private fun function(key: String) = object : IModuleFunction {
        override fun getKey() = key
        override fun getCategory() = "default"
        override fun getName() = key
        override fun setName(name: String) {}
        override fun getIcon() = 0
        override fun getModuleId() = key
        override fun getOrder() = 0
        override fun setOrder(order: Int) {}
        override fun isVisible() = true
        override fun setVisible(visible: Boolean) {}
        override fun isCustom() = false
        override fun navigation(context: Context) {}
        override fun getAllCategory() = "default"
        override fun getFunctionIcon() = 0
    }

    /**
     * Reads the list stored for the cached project and user under the given key and keeps the
     * entries' keys in their stored order.
     */
    private fun saved(key: String): List<String> =
            JsonSerializer.getInstance().fromJsonList(CacheRepository.getInstance().getProjectUserCacheValueSync(cache.belongtoId, cache.userId, key),
                    net.pelsator.module.baseService.entity.function.VoSavedModuleFunction::class.java).map { it.getKey() }

    /**
     * Runs before each test because saved reads belongtoId and userId from the shared cache
     * singleton.
     */
    @Before
    fun behindThePicker() {
        cache.userId = "u-1001"
        cache.belongtoId = "p-2001"
    }

    @Test
    fun recentListPutsTheNewestFirstWithoutDuplicatesAndKeepsTwelve() {
        val manager = HomeManager()
        (1..13).forEach { manager.saveRecentOrCommonlyModule(function("f$it"), "RECENT_MODULE_FUNCTION") }
        // Saving f1 to f13 keeps twelve, newest first (f13 down to f2), so f1, the oldest, is
        // dropped.
        assertEquals((13 downTo 2).map { "f$it" }, saved("RECENT_MODULE_FUNCTION"))
        manager.saveRecentOrCommonlyModule(function("f5"), "RECENT_MODULE_FUNCTION")
        // Saving f5 again moves it to the front instead of adding a copy, so the list still holds
        // twelve.
        assertEquals(listOf("f5") + (13 downTo 2).map { "f$it" }.filter { it != "f5" }, saved("RECENT_MODULE_FUNCTION"))
    }

    @Test
    fun commonlyUsedListAppendsMovesAndRemoves() {
        val manager = HomeManager()
        listOf("a", "b", "c").forEach { manager.saveRecentOrCommonlyModule(function(it), "COMMONLY_MODULE_FUNCTION") }
        manager.saveRecentOrCommonlyModule(function("a"), "COMMONLY_MODULE_FUNCTION")
        // Saving a again moves it from first to last rather than duplicating it.
        assertEquals(listOf("b", "c", "a"), saved("COMMONLY_MODULE_FUNCTION"))
        manager.removeRecentOrCommonlyModule(function("c"), "COMMONLY_MODULE_FUNCTION")
        assertEquals(listOf("b", "a"), saved("COMMONLY_MODULE_FUNCTION"))
    }
}
