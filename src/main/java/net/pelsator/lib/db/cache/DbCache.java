package net.pelsator.lib.db.cache;

/**
 * One cached value of table "DB_CACHE", found by its key. generateId builds the key from the
 * scope ids and the key name, joined by "_".
 */
public class DbCache {

    private String key;
    private String value;

    public DbCache(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public DbCache() {
    }

    /**
     * Joins the parts in the given order, e.g. ("p1", "u1", "LastModels") gives
     * "p1_u1_LastModels".
     */
    public static String generateId(String... parts) {
        StringBuilder id = new StringBuilder();
        for (String part : parts) {
            if (id.length() > 0) {
                id.append('_');
            }
            id.append(part);
        }
        return id.toString();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
