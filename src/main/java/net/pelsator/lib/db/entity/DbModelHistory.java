package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_MODEL_HISTORY"; id is its key.
 */
public class DbModelHistory {

    private String id;

    public DbModelHistory(String id) {
        this.id = id;
    }

    public DbModelHistory() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
