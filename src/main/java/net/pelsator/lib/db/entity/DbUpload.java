/*
 * Holds one upload record as a mutable bean. It combines file identity such as md5, name, suffix
 * and path, transfer figures (state, fileSize, downloadSize, speed) and placement fields such as
 * category, parentId and the replace pair. Each field has a getter and setter, and none is checked
 * or derived here. Callers set the progress fields themselves; the class does not compute any of
 * them.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_UPLOAD"; id is its key.
 */
public class DbUpload {

    /**
     * The key is a boxed Long, unlike the String ids of the other entities, so it can be null. The
     * no-argument constructor leaves it null.
     */
    private Long id;
    private String hostId;
    /**
     * md5 is stored as given; nothing here computes it or checks it against the file.
     */
    private String md5;
    private String tag;
    private String belongTo;
    private String userId;
    private String name;
    /**
     * state is an int with no range check.
     */
    private int state;
    private String suffix;
    /**
     * fileSize and downloadSize are both 0 after the no-argument constructor. Nothing keeps
     * downloadSize at or below fileSize, so a caller computing downloadSize / fileSize must guard
     * against a fileSize of 0.
     */
    private long fileSize;
    private long downloadSize;
    /**
     * speed is a String, so any unit and formatting come from whoever sets it.
     */
    private String speed;
    private String path;
    private String date;
    private String category;
    private String parentId;
    /**
     * isReplace is a primitive that reads false until set. replaceDocument is an independent
     * String, and nothing ties the two together.
     */
    private boolean isReplace;
    private String replaceDocument;

    /**
     * Eighteen positional arguments with several adjacent Strings and two adjacent longs. Swapping
     * fileSize and downloadSize, for example, would compile, so callers must keep this order.
     */
    public DbUpload(Long id, String hostId, String md5, String tag, String belongTo, String userId, String name, int state, String suffix, long fileSize, long downloadSize, String speed, String path, String date, String category, String parentId, boolean isReplace, String replaceDocument) {
        this.id = id;
        this.hostId = hostId;
        this.md5 = md5;
        this.tag = tag;
        this.belongTo = belongTo;
        this.userId = userId;
        this.name = name;
        this.state = state;
        this.suffix = suffix;
        this.fileSize = fileSize;
        this.downloadSize = downloadSize;
        this.speed = speed;
        this.path = path;
        this.date = date;
        this.category = category;
        this.parentId = parentId;
        this.isReplace = isReplace;
        this.replaceDocument = replaceDocument;
    }

    /**
     * Leaves id and the Strings null, the numbers 0 and isReplace false.
     */
    public DbUpload() {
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

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean getIsReplace() {
        return isReplace;
    }

    public void setIsReplace(boolean isReplace) {
        this.isReplace = isReplace;
    }

    public String getReplaceDocument() {
        return replaceDocument;
    }

    public void setReplaceDocument(String replaceDocument) {
        this.replaceDocument = replaceDocument;
    }
}
