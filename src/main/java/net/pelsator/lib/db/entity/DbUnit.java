/*
 * Holds one unit record as a mutable bean of eight String fields, each with a getter and setter.
 * Nothing here is validated or derived.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_UNIT"; id is its key.
 */
public class DbUnit {

    private String id;
    private String projectId;
    private String name;
    /**
     * parentId refers to another record by id. Nothing checks that it exists or that the links
     * form no cycle.
     */
    private String parentId;
    /**
     * Named createdAt, with getCreatedAt and setCreatedAt, where the other entities here use
     * createAt. Name-based mapping must use this spelling.
     */
    private String createdAt;
    private String createBy;
    private String updateAt;
    private String updateBy;

    /**
     * Stores each argument as given, in field order.
     */
    public DbUnit(String id, String projectId, String name, String parentId, String createdAt, String createBy, String updateAt, String updateBy) {
        this.id = id;
        this.projectId = projectId;
        this.name = name;
        this.parentId = parentId;
        this.createdAt = createdAt;
        this.createBy = createBy;
        this.updateAt = updateAt;
        this.updateBy = updateBy;
    }

    /**
     * Leaves every field null.
     */
    public DbUnit() {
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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }
}
