/*
 * Application subclass that reports debug mode and, after base setup, sets the shared network
 * server's address.
 */
package net.pelsator.module.announcement.application

import net.pelsator.lib.base.application.YZBaseApplication
import net.pelsator.lib.net.YZNetServer

class YZAnncApplication : YZBaseApplication() {

    override fun isDebugMode(): Boolean = true

    override fun onCreate() {
        super.onCreate()
        YZNetServer.getInstance().setServerAddress("http://192.168.10.5:8080")
    }
}
