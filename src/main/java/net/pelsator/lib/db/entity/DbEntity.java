package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_ENTITY"; id is its key.
 */
public class DbEntity {

    private String id;

    public DbEntity(String id) {
        this.id = id;
    }

    public DbEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
