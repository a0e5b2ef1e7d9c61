/*
 * Holds one position record as a mutable bean of seven String fields and one int type, each with a
 * getter and setter. Nothing here is validated or derived.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_POSITION"; id is its key.
 */
public class DbPosition {

    private String id;
    private String name;
    private String hostId;
    /**
     * type is an int with no range check. After the no-argument constructor it reads 0, so a
     * stored 0 cannot be told apart from an unset value.
     */
    private int type;
    private String createAt;
    private String createBy;
    private String updateAt;
    private String updateBy;

    /**
     * Stores each argument as given, in field order.
     */
    public DbPosition(String id, String name, String hostId, int type, String createAt, String createBy, String updateAt, String updateBy) {
        this.id = id;
        this.name = name;
        this.hostId = hostId;
        this.type = type;
        this.createAt = createAt;
        this.createBy = createBy;
        this.updateAt = updateAt;
        this.updateBy = updateBy;
    }

    /**
     * Leaves the Strings null and type 0.
     */
    public DbPosition() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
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
