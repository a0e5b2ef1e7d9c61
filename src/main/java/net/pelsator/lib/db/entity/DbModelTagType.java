/*
 * Holds one model tag type record as a mutable bean: seven String fields and one boolean, each
 * with a getter and setter. It is built through the all-field constructor or through the
 * no-argument constructor plus setters, with no checks or derived values.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_MODEL_TAG_TYPE"; id is its key.
 */
public class DbModelTagType {

    private String id;
    private String projectId;
    private String name;
    /**
     * A primitive boolean, so it can never be null and reads false until it is set.
     */
    private boolean isDefault;
    private String createAt;
    private String createBy;
    private String updateAt;
    private String updateBy;

    /**
     * Stores every argument as given; the String arguments may be null.
     */
    public DbModelTagType(String id, String projectId, String name, boolean isDefault, String createAt, String createBy, String updateAt, String updateBy) {
        this.id = id;
        this.projectId = projectId;
        this.name = name;
        this.isDefault = isDefault;
        this.createAt = createAt;
        this.createBy = createBy;
        this.updateAt = updateAt;
        this.updateBy = updateBy;
    }

    /**
     * Leaves the Strings null and isDefault false.
     */
    public DbModelTagType() {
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

    /**
     * The accessor pair is named getIsDefault and setIsDefault, keeping the full field name after
     * get and set.
     */
    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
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
