/*
 * Holds a value object for a file uploaded in chunks: its name, the total and saved chunk counts,
 * the bytes saved so far, an id, a path and an uploaded flag. Only the path and the uploaded flag
 * have setters. The other fields are package-private and are read through getters.
 */
package net.pelsator.module.baseService.upload;

import net.pelsator.lib.base.entity.vo.VoObject;

public class LargeFileInfo implements VoObject{
    String fileName;
    int totalChunk;
    int savedChunk;
    long savedSize;
    String fsFileId;
    String path;
    /**
     * Starts false and changes only through setUploaded.
     */
    boolean isUploaded = false;

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public String getFsFileId() {
        return fsFileId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public int getTotalChunk() {
        return totalChunk;
    }

    public int getSavedChunk() {
        return savedChunk;
    }

    public long getSavedSize() {
        return savedSize;
    }
}
