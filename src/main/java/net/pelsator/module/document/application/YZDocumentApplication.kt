/*
 * Document module's application class: after the base setup it sets the shared network server
 * address once at creation and always reports debug mode.
 */
package net.pelsator.module.document.application

import net.pelsator.lib.base.application.YZBaseApplication
import net.pelsator.lib.net.YZNetServer

class YZDocumentApplication:YZBaseApplication(){
    
    override fun onCreate() {
        super.onCreate()
        YZNetServer.getInstance().setServerAddress("http://192.168.1.49:8080")
    }

    override fun isDebugMode(): Boolean {
        return true
    }
}
