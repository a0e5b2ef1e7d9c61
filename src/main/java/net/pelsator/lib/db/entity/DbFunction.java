package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_FUNCTION"; id is its key.
 */
public class DbFunction {

    private String id;

    public DbFunction(String id) {
        this.id = id;
    }

    public DbFunction() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
