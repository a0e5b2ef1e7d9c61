/*
 * Reports and clears two app cache directories for the clear-cache screen. getCacheSize sends each
 * directory's display size to the view through two independent subscriptions. Each clear method
 * empties one directory and then calls getCacheSize, so both sizes are rendered again.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.module.user.user.contract.IUserContract

import rx.Observable

/**
 *  @Description      清除缓存界面Presenter
 */
class ClearCachePresenter: BasePresenter<IUserContract.IClearCacheView>(),IUserContract.IClearCachePresenter{

    fun getCacheSize() {
        subscribe(getCacheDirSize(), {
            view.renderCacheDirSize(it)
        },{
            it.printStackTrace()
        })
        subscribe(getFileCacheDirSize(), {
            view.renderFileCacheDirSize(it)
        },{
            it.printStackTrace()
        })
    }

    fun clearCacheDir() {
        YZCommonConstants.clearAppCacheDir()
        getCacheSize()
    }

    fun clearFileCacheDir() {
        YZCommonConstants.clearAppFileCacheDir()
        getCacheSize()
    }

    private fun getCacheDirSize(): Observable<String>{
        // The directory is fetched at the moment this method is called. Only the size calculation
        // runs inside map, once subscribed.
        return Observable.just(YZCommonConstants.getAppCacheDir()).map {
            YZFileUtils.getShowFileDirsSize(it)
        }
    }

    private fun getFileCacheDirSize(): Observable<String>{
        return Observable.just(YZCommonConstants.getAppFileCacheDir()).map {
            YZFileUtils.getShowFileDirsSize(it)
        }
    }
}
