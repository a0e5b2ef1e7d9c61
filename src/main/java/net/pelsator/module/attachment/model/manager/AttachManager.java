/*
 * Starts and pauses attachment downloads through the shared DownloadManager singleton, using the
 * given id as the key for each download.
 */
package net.pelsator.module.attachment.model.manager;

import net.pelsator.lib.download.DownLoaderOptions;
import net.pelsator.lib.download.DownloadManager;
import net.pelsator.lib.net.YZNetServer;

public class AttachManager {

    private DownloadManager downLoadManager = DownloadManager.getInstance();

    public void startDownlaod(String fileId, String filePath) {
        // YZNetServer resolves the download URL from the id. The same id is set as the options'
        // fileId, which is what pauseDownload later passes to pauseDownloadById.
        String url = YZNetServer.getInstance().getDocumentUrl(fileId);
        DownLoaderOptions options = new DownLoaderOptions().setFileId(fileId).setUrl(url).setFilePath(filePath).setTag("DOWNLOAD_ATTACH_TAG");
        downLoadManager.startDownload(options);
    }

    public void pauseDownload(String fileId) {
        downLoadManager.pauseDownloadById(fileId);
    }


}
