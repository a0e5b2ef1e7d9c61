/*
 * Holds one download's record: host and file ids, tag, owner fields, state, sizes, speed text,
 * local path and date. Values are stored and returned as given, and no progress or state change is
 * computed here.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_DOWNLOAD"; id is its key.
 */
public class DbDownload {

    /**
     * id is a boxed Long, so it can be null, and the empty constructor leaves it null. The
     * primitive numeric fields start at 0 instead.
     */
    private Long id;
    private String hostId;
    private String fileId;
    private String tag;
    private String belongTo;
    private String userId;
    /**
     * state is a bare int whose values are not defined in this class.
     */
    private int state;
    private String suffix;
    /**
     * The sizes are longs, so values above 2147483647 fit. YZTextUtils.byteToString(long) shows
     * them, e.g. 1536 gives "1.50KB". A progress share computed from downloadSize divided by
     * fileSize needs a guard for fileSize 0, which the empty constructor leaves.
     */
    private long fileSize;
    private long downloadSize;
    /**
     * speed and date are free text, kept without parsing.
     */
    private String speed;
    private String path;
    private String date;

    /**
     * Takes all thirteen values in field order. Passing null for state or the sizes does not
     * compile, while null is accepted for id.
     */
    public DbDownload(Long id, String hostId, String fileId, String tag, String belongTo, String userId, int state, String suffix, long fileSize, long downloadSize, String speed, String path, String date) {
        this.id = id;
        this.hostId = hostId;
        this.fileId = fileId;
        this.tag = tag;
        this.belongTo = belongTo;
        this.userId = userId;
        this.state = state;
        this.suffix = suffix;
        this.fileSize = fileSize;
        this.downloadSize = downloadSize;
        this.speed = speed;
        this.path = path;
        this.date = date;
    }

    public DbDownload() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
