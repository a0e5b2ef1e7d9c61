/*
 * Holds one model set as nine string fields, filled in order by the constructor or one at a time
 * by setters, and returned unchanged.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_MODEL_SET"; id is its key.
 */
public class DbModelSet {

    private String id;
    private String projectId;
    private String createdAt;
    private String createdBy;
    private String name;
    /**
     * modelIds and models are single strings, not lists. Whatever they encode is neither parsed
     * nor kept in step here, so updating one leaves the other as it was.
     */
    private String modelIds;
    private String updatedAt;
    private String updatedBy;
    private String models;

    /**
     * All nine arguments are Strings in field order, with createdAt and createdBy before name, so
     * a shifted argument still compiles and lands in the wrong field.
     */
    public DbModelSet(String id, String projectId, String createdAt, String createdBy, String name, String modelIds, String updatedAt, String updatedBy, String models) {
        this.id = id;
        this.projectId = projectId;
        this.createdAt = createdAt;
        this.createdBy = createdBy;
        this.name = name;
        this.modelIds = modelIds;
        this.updatedAt = updatedAt;
        this.updatedBy = updatedBy;
        this.models = models;
    }

    /**
     * Leaves every field null, for code that sets them one by one.
     */
    public DbModelSet() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModelIds() {
        return modelIds;
    }

    public void setModelIds(String modelIds) {
        this.modelIds = modelIds;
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

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }
}
