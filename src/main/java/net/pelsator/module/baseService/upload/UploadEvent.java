/*
 * A mutable record of one upload's state, posted as an event. It holds progress (soFarBytes of
 * totalBytes and a speed text), the UploadState, and identifiers (hostId, tag, and one md5 or a
 * list of md5s). It also holds placement (category, parentId), whether it replaces a document and
 * which one, and the resulting VoDocument. Every field is a plain getter and setter pair with no
 * checks, so unset objects stay null and unset numbers stay zero.
 */
package net.pelsator.module.baseService.upload;

import java.util.List;

import net.pelsator.module.baseService.entity.document.VoDocument;

/**
 * The state of one upload (or of several, by md5s), posted on the EventBus as it changes.
 */
public class UploadEvent {

    private String hostId;
    private String path;
    private String speed;
    /**
     * soFarBytes and totalBytes start at 0, so a reader computing a fraction must guard against a
     * zero total.
     */
    private long soFarBytes;
    private long totalBytes;
    private UploadState state;
    private String tag;
    private String md5;
    private List<String> md5s;
    private String category;
    private String parentId;
    private boolean replace;
    private String replaceDocument;
    private VoDocument voDocument;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public UploadState getState() {
        return state;
    }

    public void setState(UploadState state) {
        this.state = state;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public List<String> getMd5s() {
        return md5s;
    }

    public void setMd5s(List<String> md5s) {
        // Stores the caller's list as given; no copy is made.
        this.md5s = md5s;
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

    public boolean isReplace() {
        return replace;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }

    public String getReplaceDocument() {
        return replaceDocument;
    }

    public void setReplaceDocument(String replaceDocument) {
        this.replaceDocument = replaceDocument;
    }

    public VoDocument getVoDocument() {
        return voDocument;
    }

    public void setVoDocument(VoDocument voDocument) {
        this.voDocument = voDocument;
    }
}
