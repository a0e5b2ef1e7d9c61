/*
 * Packs a download's fields into a DownloadEvent and posts it on the default EventBus, where a
 * registered DownloadManager saves it on the main thread.
 */
package net.pelsator.lib.download;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载事件管理类
 */

public class YZDownloadEventManager {

    /**
     * Byte counts matter only for PROGRESS; speed only for PAUSE, PENDING, PROGRESS and COMPLETE.
     */
    public static void postEvent(String hostId, String fileId, String speed, long soFarBytes, long totalBytes, String filePath, DownloadState state, String entity, String tag) {
        DownloadEvent downloadEvent = new DownloadEvent();
        downloadEvent.setHostId(hostId);
        downloadEvent.setFileId(fileId);
        downloadEvent.setSpeed(speed);
        downloadEvent.setSoFarBytes(soFarBytes);
        downloadEvent.setTotalBytes(totalBytes);
        downloadEvent.setFilePath(filePath);
        downloadEvent.setState(state);
        downloadEvent.setEntity(entity);
        downloadEvent.setTag(tag);
        EventBus.getDefault().post(downloadEvent);
    }
}
