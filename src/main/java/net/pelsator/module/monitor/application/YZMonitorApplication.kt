/*
 * Points the shared network server at a fixed address after base setup, and always reports debug
 * mode.
 */
package net.pelsator.module.monitor.application

import net.pelsator.lib.base.application.YZBaseApplication
import net.pelsator.lib.net.YZNetServer

class YZMonitorApplication: YZBaseApplication(){
    override fun onCreate() {
        super.onCreate()
        YZNetServer.getInstance().setServerAddress("http://192.168.1.49:8080")
    }
    override fun isDebugMode(): Boolean  = true
}
