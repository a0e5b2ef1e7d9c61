/*
 * Application subclass that, after the base startup, points the shared YZNetServer instance at a
 * fixed server address and reports debug mode as always on.
 */
package net.pelsator.module.staff.application

import net.pelsator.lib.base.application.YZBaseApplication
import net.pelsator.lib.net.YZNetServer

class YZStaffApplication : YZBaseApplication() {

    override fun onCreate() {
        super.onCreate()
        val yzNetServer = YZNetServer.getInstance()
        yzNetServer.serverAddress = "http://192.168.1.49:8080"
    }

    override fun isDebugMode(): Boolean {
        return true
    }

}
