package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_EXPAND_PROPERTIES"; id is its key.
 */
public class DbExpandProperties {

    private String id;

    public DbExpandProperties(String id) {
        this.id = id;
    }

    public DbExpandProperties() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
