/*
 * A plain holder filled field by field through its setters; of all its fields only build has a
 * getter, so build is the one value this class hands back out.
 */
package net.pelsator.lib.common.update.bean;

/**
 * One published app version, as the update check reads it from the server.
 */
public class AppBean {
    private String id;
    private String name;
    private String version;
    /**
     * Stays false until setForced is called.
     */
    private boolean forced;
    private String description;
    private String fileId;
    private String device;
    /**
     * Stays 0 until setBuild is called, so getBuild on an unfilled record returns 0.
     */
    private int build;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getBuild() {
        return build;
    }

    public void setBuild(int build) {
        this.build = build;
    }
}
