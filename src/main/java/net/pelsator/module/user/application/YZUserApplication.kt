/*
 * Application entry for the user module that makes sure the network server has an address at
 * startup.
 */
package net.pelsator.module.user.application

import net.pelsator.lib.base.application.YZBaseApplication
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer

public class YZUserApplication : YZBaseApplication() {

    override fun onCreate() {
        // This runs after the base application setup. An address already stored on the server
        // singleton is left unchanged.
        super.onCreate()
        // Fall back to a default server when none is configured
        if (YZTextUtils.isNull(YZNetServer.getInstance().serverAddress)) {
            YZNetServer.getInstance().serverAddress = "http://203.0.113.10:3039"
        }
    }

    override fun isDebugMode(): Boolean {
        return true
    }


}
