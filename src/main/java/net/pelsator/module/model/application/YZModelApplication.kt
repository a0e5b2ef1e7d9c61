/*
 * Application class that, after base startup, points the shared network server at a fixed address
 * and always reports debug mode as on.
 */
package net.pelsator.module.model.application

import net.pelsator.lib.base.application.YZBaseApplication
import net.pelsator.lib.net.YZNetServer

class YZModelApplication : YZBaseApplication() {


    override fun onCreate() {
        super.onCreate()
        YZNetServer.getInstance().setServerAddress("http://192.168.10.5:8080")
    }

    override fun isDebugMode(): Boolean {
        return true
    }


}
