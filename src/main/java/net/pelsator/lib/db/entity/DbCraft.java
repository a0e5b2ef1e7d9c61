/*
 * Holds one craft's seven values, all strings, set through the positional constructor or the
 * setters and read back unchanged.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_CRAFT"; id is its key.
 */
public class DbCraft {

    private String projectId;
    private String name;
    private String updateAt;
    private String updateBy;
    private String createdAt;
    /**
     * Field names mix two forms, createdAt beside createBy and updateAt, and each accessor follows
     * its own field, so the getters are getCreatedAt, getCreateBy and getUpdateAt.
     */
    private String createBy;
    private String id;

    /**
     * Here projectId is the first argument and the key id is the last. All seven are Strings, so a
     * misplaced argument still compiles.
     */
    public DbCraft(String projectId, String name, String updateAt, String updateBy, String createdAt, String createBy, String id) {
        this.projectId = projectId;
        this.name = name;
        this.updateAt = updateAt;
        this.updateBy = updateBy;
        this.createdAt = createdAt;
        this.createBy = createBy;
        this.id = id;
    }

    public DbCraft() {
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
