package net.pelsator.module.sheet.application

import net.pelsator.lib.base.application.YZBaseApplication

/**
 * The application about sheet module.
 */
class YZStandingApplication : YZBaseApplication() {
    /**
     * Always reports debug mode, whatever the build type.
     */
    override fun isDebugMode(): Boolean {
        return true
    }
}
