/*
 * On construction, sets up a download manager scoped to the cached belongto id and user id. It
 * also looks up a share provider through the router.
 */
package net.pelsator.module.document.model.manager

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.download.DownloadManager
import net.pelsator.lib.router.provider.IShareProvider

public class DocumentResourceManager {

    private var downloadManager: DownloadManager
    private val appBaseCache = AppBaseCache.getInstance()
    /**
     * Stays null when the router returns no IShareProvider.
     */
    private var shareProvider:IShareProvider? = null

    init {
        downloadManager = DownloadManager.getInstance().init(appBaseCache.getBelongtoId(), appBaseCache.getUserId())
        (ARouter.getInstance().build("/share/provider").navigation() as IShareProvider?)?.let { it->
            shareProvider = it
        }
    }
}
