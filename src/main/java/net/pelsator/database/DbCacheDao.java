/*
 * Maps DbCache objects to the two-column DB_CACHE table, whose text primary key is chosen by the
 * caller. The static methods create and drop the table for DaoMaster. The instance methods bind
 * entity fields to insert and update statements and build entities from cursor rows, with column
 * positions fixed by the Properties ordinals.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.cache.DbCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_CACHE".
*/
public class DbCacheDao extends AbstractDao<DbCache, String> {

    public static final String TABLENAME = "DB_CACHE";

    /**
     * Properties of entity DbCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and 1 match both the cursor offset added in the read methods and the bind
         * index minus one in bindValues. The true flag marks KEY as the primary key.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }


    public DbCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is NOT NULL, so inserting an entity whose key is null fails with a constraint error
        // rather than storing a row.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CACHE\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbCache entity) {
        // The statement can be reused for each entity. Clearing makes a null field bind as SQL
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbCache entity) {
        // Same binding as the DatabaseStatement overload; both must keep the columns at positions
        // 1 and 2.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the row; at offset 3, for example, the
        // key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbCache readEntity(Cursor cursor, int offset) {
        DbCache entity = new DbCache( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbCache entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DbCache entity, long rowId) {
        // The key is a caller-supplied string, so the SQLite rowId is ignored and the entity keeps
        // the key it already had.
        return entity.getKey();
    }
    
    @Override
    public String getKey(DbCache entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbCache entity) {
        // Unlike getKey, there is no null check here, so a null entity throws
        // NullPointerException.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update() rewrite VALUE for an existing KEY.
        return true;
    }
    

}
