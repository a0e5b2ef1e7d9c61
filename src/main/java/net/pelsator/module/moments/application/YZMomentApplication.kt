/*
 * Runs the base onCreate first, then sets the shared YZNetServer instance's server address;
 * isDebugMode always returns true.
 */
package net.pelsator.module.moments.application

import net.pelsator.lib.base.application.YZBaseApplication
import net.pelsator.lib.net.YZNetServer

class YZMomentApplication : YZBaseApplication() {

    override fun onCreate() {
        super.onCreate()
        YZNetServer.getInstance().serverAddress = "http://192.168.1.49:8080"
    }


    override fun isDebugMode(): Boolean = true
}
