/*
 * Carries one download status update as a mutable bean. It holds the ids, byte counts, speed,
 * local path, a DownloadState and two free Strings, each with a getter and setter. With no
 * constructor declared, a new event has null references and zero counts until the sender fills it.
 */
package net.pelsator.lib.download;

/**
 * 下载事件：YZDownloadEventManager通过EventBus发出
 */
public class DownloadEvent {
    private String hostId;
    private String fileId;
    private String speed;
    /**
     * soFarBytes and totalBytes are independent longs. Nothing keeps soFarBytes at or below
     * totalBytes, and a fraction computed from them must handle a totalBytes of 0.
     */
    private long soFarBytes;
    private long totalBytes;
    private String filePath;
    private DownloadState state;
    /**
     * entity and tag are opaque Strings that pass through unchanged.
     */
    private String entity;
    private String tag;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public void setSoFarBytes(long soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
