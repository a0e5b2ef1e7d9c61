/*
 * Process-wide holder for the download strategy and a debug flag. init stores the strategy, and
 * every start or pause call goes straight to it, so init must run before any of them.
 */
package net.pelsator.lib.download;

import java.util.List;

public class YZDownloadClient {

    private boolean isDebugMode;

    private IDownloadStrategy downloadStrategy;

    public void init(boolean isDebugMode, IDownloadStrategy downloadStrategy){
        this.isDebugMode = isDebugMode;
        this.downloadStrategy = downloadStrategy;
    }


    public static YZDownloadClient getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and JVM class
     * initialization makes that happen once across threads.
     */
    private static final class HolderClass {
        private static final YZDownloadClient INSTANCE = new YZDownloadClient();
    }

    public void startDownload(DownLoaderOptions options) {
        checkNull();
        downloadStrategy.startDownload(options);
    }

    /**
     * todo 检查消除 downloadStrategy 为空的情况
     */
    private void checkNull(){
        if(downloadStrategy == null){
            return;
        }
    }

    public void pauseDownload(String fileId) {
        checkNull();
        downloadStrategy.pauseDownload(fileId);
    }

    public void pauseDownload(List<String> fileIds) {
        checkNull();
        downloadStrategy.pauseDownload(fileIds);
    }

    public void pauseDownloadAll() {
        checkNull();
        downloadStrategy.pauseDownloadAll();
    }

    public boolean isDebugMode() {
        return isDebugMode;
    }
}
