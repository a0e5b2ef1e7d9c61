/*
 * Singleton that turns push on or off by forwarding to the application context when it implements
 * IApplicationProvider; otherwise both calls do nothing. Opening is skipped when the cache says
 * notifications are not needed, but closing has no such check.
 */
package net.pelsator.module.baseService.push

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.router.provider.IApplicationProvider

class YZPushService{

    fun openPushService()
    {
        if (!AppBaseCache.getInstance().isNeedNotification())
            return
        val app = AppBaseContext.getInstance().getAppContext()
        if (app is IApplicationProvider)
            (app as IApplicationProvider).openPushService()
    }

    fun closePushService()
    {
        val app = AppBaseContext.getInstance().getAppContext()
        if (app is IApplicationProvider)
            (app as IApplicationProvider).closePushService()
    }

    companion object {

        private  var instance: YZPushService? = null

        @Synchronized fun getInstance():YZPushService {
            if (YZPushService.instance == null) {
                synchronized(YZPushService::class.java){
                    YZPushService.instance = YZPushService()
                }
            }
            return YZPushService.instance!!
        }
    }
}
