/*
 * Stores DbServer objects in the single-column DB_SERVER table through greenDAO's AbstractDao.
 * That column, ADDRESS, is also the String primary key. Because the key is the whole row,
 * bindValues, readKey and readEntity each touch only bind index 1 or cursor offset plus 0.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbServer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_SERVER".
*/
public class DbServerDao extends AbstractDao<DbServer, String> {

    public static final String TABLENAME = "DB_SERVER";

    /**
     * Properties of entity DbServer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The address is both the only stored value and the key, so two rows with equal addresses
         * violate the primary key.
         */
        public final static Property Address = new Property(0, String.class, "address", true, "ADDRESS");
    }

    public DbServerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL primary key means an entity whose address is null cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_SERVER\" (" + //
                "\"ADDRESS\" TEXT PRIMARY KEY NOT NULL);"); // 0: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_SERVER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbServer entity) {
        // Clearing resets parameter 1 to NULL, so a null address is sent as NULL rather than as
        // the previous entity's value.
        stmt.clearBindings();
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbServer entity) {
        stmt.clearBindings();
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Key and entity are both read from column offset plus 0; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbServer readEntity(Cursor cursor, int offset) {
        DbServer entity = new DbServer( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // address
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbServer entity, int offset) {
        entity.setAddress(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DbServer entity, long rowId) {
        // Returns the address the caller already set; the SQLite row id is not used.
        return entity.getAddress();
    }
    
    @Override
    public String getKey(DbServer entity) {
        if(entity != null) {
            return entity.getAddress();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbServer entity) {
        // Calls getAddress directly, so entity must not be null.
        return entity.getAddress() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
