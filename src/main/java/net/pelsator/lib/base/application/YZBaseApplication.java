/*
 * Application base class that starts the shared libraries in a fixed order when the process
 * starts: database, network, utilities and logging, directories, ARouter, the preference cache,
 * app context, image loading and selection, downloads, language and location. Subclasses supply
 * only isDebugMode, which is passed to network and download setup and switches console logging.
 * Language setup runs again on each configuration change.
 */
package net.pelsator.lib.base.application;

import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;

import net.pelsator.lib.base.R;
import net.pelsator.lib.base.cache.AppBaseCache;
import net.pelsator.lib.base.context.AppBaseContext;
import net.pelsator.lib.common.constant.YZCommonConstants;
import net.pelsator.lib.common.log.YZLog;
import net.pelsator.lib.common.util.YZLanguageHelper;
import net.pelsator.lib.common.util.YZNetworkUtils;
import net.pelsator.lib.common.util.YZToastManager;
import net.pelsator.lib.db.YZDbClient;
import net.pelsator.lib.download.DownloadManager;
import net.pelsator.lib.download.YZDownloadClient;
import net.pelsator.lib.download.filedownload.FileDownloaderStrategy;
import net.pelsator.lib.net.YZNetConsole;
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader;
import net.pelsator.lib.yzcomponet.imageload.glide.GlideLoaderStrategy;
import net.pelsator.lib.yzcomponet.imageselect.YZImageSelector;
import net.pelsator.lib.yzcomponet.imageselect.matisse.MatisseImageSelectorStrategy;
import net.pelsator.lib.yzcomponet.location.YZLocationManager;

public abstract class YZBaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // AppBaseCache.getInstance throws until initAppCache has run, so nothing in the earlier
        // steps may use it.
        initDbClient();
        initNetClient();
        initCommonUtils();
        initDirs();
        initARouter();
        initAppCache();
        initAppContext();
        initImageLoader();
        initImageSelector();
        initDownload();
        initLanguage();
        initLocation();
    }

    private void initLanguage() {
        YZLanguageHelper.getInstance().init(this);
    }

    private void initImageSelector() {
        YZImageSelector.getInstance().init(new MatisseImageSelectorStrategy());
    }

    private void initDownload() {
        // The download strategy is built with this Application as its Context, and the client is
        // set up before DownloadManager.register is called.
        YZDownloadClient.getInstance().init(isDebugMode(), new FileDownloaderStrategy(this));
        DownloadManager.getInstance().register();
    }

    private void initImageLoader() {
        YZImageLoader.getInstance().init(this);
        // The Glide strategy is installed first, then the avatar and default placeholder drawables
        // are set statically for all loads.
        YZImageLoader.getInstance().setImageLoader(new GlideLoaderStrategy());
        YZImageLoader.setAvatorRes(R.drawable.ic_user_avatar);
        YZImageLoader.setDefaultRes(R.drawable.ui_img_default_load);
    }

    private void initLocation(){
        YZLocationManager.Companion.getInstance().init(this);
    }

    private void initAppContext() {
        AppBaseContext.init(this);
    }

    private void initAppCache() {
        AppBaseCache.init(this);
    }

    private void initARouter() {
        ARouter.init(this);
    }

    private void initDirs() {
        YZCommonConstants.init(this);
    }

    private void initCommonUtils() {
        YZToastManager.getInstance().init(this);
        YZNetworkUtils.init(this);
        initLog();
    }

    private void initNetClient() {
        YZNetConsole.init(this, isDebugMode());
    }

    private void initLog() {
        YZLog.init();
        // Console logging is on only when the subclass reports debug mode, and every log line
        // carries the global tag YZLog.
        YZLog.getConfig().setConsoleSwitch(isDebugMode());
        YZLog.getConfig().setGlobalTag("YZLog");
    }

    private void initDbClient() {
        YZDbClient.init(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Language init runs again on every configuration change, such as a locale or orientation
        // change, not only at startup.
        YZLanguageHelper.getInstance().init(this);
    }

    /**
     * Each app implements this; onCreate reads it during network, download and log setup.
     */
    public abstract boolean isDebugMode();
}
