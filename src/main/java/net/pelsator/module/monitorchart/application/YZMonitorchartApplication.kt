/*
 * Module application that reports debug mode and, after base startup, points the shared network
 * server at a fixed address.
 */
package net.pelsator.module.monitorchart.application

import net.pelsator.lib.base.application.YZBaseApplication
import net.pelsator.lib.net.YZNetServer

class YZMonitorchartApplication : YZBaseApplication() {
    override fun isDebugMode(): Boolean = true
    override fun onCreate() {
        super.onCreate()
        YZNetServer.getInstance().setServerAddress("http://192.168.1.49:8080")
    }
}
