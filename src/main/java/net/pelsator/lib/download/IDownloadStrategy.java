/*
 * Contract for a downloader; YZDownloadClient forwards its start and pause calls to an
 * implementation.
 */
package net.pelsator.lib.download;

import java.util.List;

public interface IDownloadStrategy {
    /**
     * 下载
     */
    void startDownload(DownLoaderOptions options);

    /**
     * 暂停下载
     */
    void pauseDownload(String downloadId);

    void pauseDownload(List<String> downloadId);

    void pauseDownloadAll();

}
