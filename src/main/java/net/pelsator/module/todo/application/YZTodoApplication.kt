/*
 * Application entry that, after base setup, fixes the cached user and belongto ids and the network
 * server address, and reports debug mode as always on.
 */
package net.pelsator.module.todo.application

import net.pelsator.lib.base.application.YZBaseApplication
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer

class YZTodoApplication: YZBaseApplication() {

    override fun onCreate() {
        super.onCreate()
        AppBaseCache.getInstance().userId = "5b3d7a7ad9f0ed6ce508d26f"
        YZNetServer.getInstance().serverAddress = "http://203.0.113.1:3000"
        AppBaseCache.getInstance().belongtoId = "5b4326893892760b9d984dd6"
    }

    override fun isDebugMode(): Boolean {
        return true
    }
}
