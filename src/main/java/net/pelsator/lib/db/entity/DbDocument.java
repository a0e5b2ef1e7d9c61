package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_DOCUMENT"; id is its key.
 */
public class DbDocument {

    private String id;

    public DbDocument(String id) {
        this.id = id;
    }

    public DbDocument() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
