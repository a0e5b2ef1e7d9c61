/*
 * Application subclass that always reports debug mode and, after the base onCreate has run, fills
 * the shared cache with a fixed userId and belongtoId and points the network singleton at a fixed
 * server.
 */
package net.pelsator.module.inspect.application

import net.pelsator.lib.base.application.YZBaseApplication
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer

class YZInspectApplication : YZBaseApplication() {
    override fun isDebugMode(): Boolean = true

    override fun onCreate() {
        super.onCreate()
        AppBaseCache.getInstance().userId = "5b3d7a7ad9f0ed6ce508d26f"
        YZNetServer.getInstance().serverAddress = "http://203.0.113.26:3000"
        AppBaseCache.getInstance().belongtoId = "5b4326893892760b9d984dd6"
    }
}
