/*
 * Holds one model tag record as a mutable bean of eight String fields, each with a getter and
 * setter. It is filled either through the all-field constructor or through the no-argument
 * constructor and the setters; nothing is validated or derived here.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_MODEL_TAG"; id is its key.
 */
public class DbModelTag {

    private String id;
    private String projectId;
    private String name;
    /**
     * type is a free String here, while DbPosition and DbStructure keep type as an int; no set of
     * allowed values is checked.
     */
    private String type;
    /**
     * The four audit fields are plain Strings, so their date and user format is whatever the
     * caller stores.
     */
    private String createAt;
    private String createBy;
    private String updateAt;
    private String updateBy;

    /**
     * Arguments follow field order and are stored as given, nulls included.
     */
    public DbModelTag(String id, String projectId, String name, String type, String createAt, String createBy, String updateAt, String updateBy) {
        this.id = id;
        this.projectId = projectId;
        this.name = name;
        this.type = type;
        this.createAt = createAt;
        this.createBy = createBy;
        this.updateAt = updateAt;
        this.updateBy = updateBy;
    }

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public DbModelTag() {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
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
