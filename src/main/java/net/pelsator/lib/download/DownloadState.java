/*
 * Download states whose integer keys are what DbDownload stores and what getDownloadState returns.
 */
package net.pelsator.lib.download;

/**
 * 下载状态
 */

public enum DownloadState {

    NORMAL(0),

    PENDING(1),

    PROGRESS(2),

    COMPLETE(3),

    PAUSE(4),

    ERROR(5),

    WARN(6);


    private int key;

    DownloadState(int key) {
        this.key = key;
    }

    public int getKey() {
        return this.key;
    }

}
