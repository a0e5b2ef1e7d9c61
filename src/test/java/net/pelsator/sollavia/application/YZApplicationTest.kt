package net.pelsator.sollavia.application

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.user.user.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class YZApplicationTest {

    @Test
    fun onCreateOpensDatabaseSetsServerAndLoadsRouteTables() {
        assertTrue(RuntimeEnvironment.getApplication() is YZApplication)
        // The network client points at the manifest's SERVER_ADDRESS.
        assertEquals("http://127.0.0.1:18080", YZNetServer.getInstance().serverAddress)
        // The database is open: the cache table keeps a value.
        CacheRepository.getInstance().setUserCacheValue("u1", "k", "v")
        assertEquals("v", CacheRepository.getInstance().getUserCacheValueSync("u1", "k"))
        // ARouter found the route tables that the build registered.
        val postcard = ARouter.getInstance().build("/user/login")
        LogisticsCenter.completion(postcard)
        assertEquals(LoginActivity::class.java, postcard.destination)
    }
}
