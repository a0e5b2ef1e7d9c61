/*
 * Holds one structure record as a mutable bean: four String fields and two ints, each with a
 * getter and setter.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_STRUCTURE"; id is its key.
 */
public class DbStructure {

    private String id;
    private String name;
    private String hostId;
    private int type;
    /**
     * parentId names another record by its id String. Nothing here checks that the record exists
     * or that level agrees with it.
     */
    private String parentId;
    private int level;

    /**
     * Stores each argument as given.
     */
    public DbStructure(String id, String name, String hostId, int type, String parentId, int level) {
        this.id = id;
        this.name = name;
        this.hostId = hostId;
        this.type = type;
        this.parentId = parentId;
        this.level = level;
    }

    /**
     * Leaves the Strings null, and type and level 0.
     */
    public DbStructure() {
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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
