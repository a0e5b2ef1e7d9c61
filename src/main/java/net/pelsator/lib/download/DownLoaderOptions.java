/*
 * Carries the settings for one start request to the download strategy: single-file values (host
 * id, file id, url, path, name, tag, entity), batch lists of the same kinds, and a serial flag.
 * Setters return this so calls chain, e.g. new
 * DownLoaderOptions().setUrls(urls).setFilePaths(paths).setSerial(true). The class only stores
 * values; how they are read, and whether list positions line up, is up to the strategy that
 * receives it.
 */
package net.pelsator.lib.download;

import java.util.List;

public class DownLoaderOptions {

    private String hostId;

    private String fileId;

    private String url;

    private String filePath;

    private String fileName;

    private String tag;

    private String entity;

    private List<String> hostIds;

    private List<String> fileIds;

    private List<String> urls;

    private List<String> filePaths;

    private List<String> fileNames;

    /**
     * Defaults to false unless set through the constructor or setSerial.
     */
    private boolean isSerial = false;

    private List<String> entities;


    public DownLoaderOptions() {
    }

    /**
     * Fills only the single-file fields and the flag; every list field stays null until its setter
     * runs.
     */
    public DownLoaderOptions(String hostId, String fileId, String url, String filePath,  String tag, boolean isSerial) {
        this.hostId = hostId;
        this.fileId = fileId;
        this.url = url;
        this.filePath = filePath;
        this.tag = tag;
        this.isSerial = isSerial;
    }


    public List<String> getHostIds() {
        return hostIds;
    }

    public DownLoaderOptions setHostIds(List<String> hostIds) {
        this.hostIds = hostIds;
        return this;
    }

    public List<String> getFileIds() {
        return fileIds;
    }

    public DownLoaderOptions setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
        return this;
    }

    public List<String> getUrls() {
        return urls;
    }

    public DownLoaderOptions setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public DownLoaderOptions setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
        return this;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public String getHostId() {
        return hostId;
    }

    public DownLoaderOptions setHostId(String hostId) {
        this.hostId = hostId;
        return this;
    }

    public String getFileId() {
        return fileId;
    }

    public DownLoaderOptions setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public DownLoaderOptions setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public DownLoaderOptions setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTag() {
        return tag;
    }

    public DownLoaderOptions setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getEntity() {
        return entity;
    }

    public List<String> getEntities() {
        return entities;
    }

    public DownLoaderOptions setEntities(List<String> entities) {
        this.entities = entities;
        return this;
    }

    public boolean isSerial() {
        return isSerial;
    }

    /**
     * Overwrites whatever the constructor set.
     */
    public DownLoaderOptions setSerial(boolean serial) {
        isSerial = serial;
        return this;
    }
}
