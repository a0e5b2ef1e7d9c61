/*
 * Application for the scan module that, after the base setup, points the shared network server at
 * a fixed address and always reports debug mode.
 */
package net.pelsator.module.scan.application

import net.pelsator.lib.base.application.YZBaseApplication
import net.pelsator.lib.net.YZNetServer

/**
 * Description: SCAN模块基类Application
 */
class YZScanApplication : YZBaseApplication() {

    override fun onCreate() {
        super.onCreate()
        //配置网络的IP地址
        YZNetServer.getInstance().serverAddress = "http://203.0.113.10:3039"
    }

    override fun isDebugMode(): Boolean {
        return true
    }
}
