/*
 * Holds one model's stored values: identity, project, file and thumbnail references, size, tags,
 * version, remark, link, audit stamps, a read-access flag and a preprocessing value. The
 * seventeen-argument constructor fills them in declared order, and each accessor reads or replaces
 * one field without checks.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_MODEL"; dbId is its key.
 */
public class DbModel {

    /**
     * dbId and id are separate strings. This class keeps no relation between them, so setting one
     * never changes the other.
     */
    private String dbId;
    private String id;
    private String projectId;
    private String name;
    private String modelFile;
    /**
     * modelSize is an int, so it holds at most 2147483647. YZTextUtils.byteToString(int) widens it
     * to long for display, e.g. 3145728 gives "3.00MB".
     */
    private int modelSize;
    /**
     * tags is one string, not a list, and no splitting is done here.
     */
    private String tags;
    private String thumbnail;
    /**
     * version is a bare int, 0 after the empty constructor, and nothing here increments it.
     */
    private int version;
    private String remark;
    private String linkId;
    private String createdAt;
    private String createdBy;
    private String updatedAt;
    private String updatedBy;
    /**
     * hasReadAuth is read through getHasReadAuth and is false after the empty constructor.
     * preprocessed is an int, not a boolean, and its values are not defined in this class.
     */
    private boolean hasReadAuth;
    private int preprocessed;

    /**
     * Argument order matches the field list, starting with dbId and then id. Both are Strings, so
     * swapping them compiles and silently changes which value is the key.
     */
    public DbModel(String dbId, String id, String projectId, String name, String modelFile, int modelSize, String tags, String thumbnail, int version, String remark, String linkId, String createdAt, String createdBy, String updatedAt, String updatedBy, boolean hasReadAuth, int preprocessed) {
        this.dbId = dbId;
        this.id = id;
        this.projectId = projectId;
        this.name = name;
        this.modelFile = modelFile;
        this.modelSize = modelSize;
        this.tags = tags;
        this.thumbnail = thumbnail;
        this.version = version;
        this.remark = remark;
        this.linkId = linkId;
        this.createdAt = createdAt;
        this.createdBy = createdBy;
        this.updatedAt = updatedAt;
        this.updatedBy = updatedBy;
        this.hasReadAuth = hasReadAuth;
        this.preprocessed = preprocessed;
    }

    public DbModel() {
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModelFile() {
        return modelFile;
    }

    public void setModelFile(String modelFile) {
        this.modelFile = modelFile;
    }

    public int getModelSize() {
        return modelSize;
    }

    public void setModelSize(int modelSize) {
        this.modelSize = modelSize;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public boolean getHasReadAuth() {
        return hasReadAuth;
    }

    public void setHasReadAuth(boolean hasReadAuth) {
        this.hasReadAuth = hasReadAuth;
    }

    public int getPreprocessed() {
        return preprocessed;
    }

    public void setPreprocessed(int preprocessed) {
        this.preprocessed = preprocessed;
    }
}
