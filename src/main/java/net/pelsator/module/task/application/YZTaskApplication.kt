/*
 * Configures the task module's application: after base setup it points the shared network server
 * at a fixed address, and it always reports debug mode.
 */
package net.pelsator.module.task.application

import net.pelsator.lib.base.application.YZBaseApplication
import net.pelsator.lib.net.YZNetServer

/**
 * Describe : 工作Application
 */
class YZTaskApplication : YZBaseApplication() {

    override fun onCreate() {
        super.onCreate()
        YZNetServer.getInstance().setServerAddress("http://192.168.10.5:8080")
    }

    override fun isDebugMode(): Boolean {
        return true
    }
}
