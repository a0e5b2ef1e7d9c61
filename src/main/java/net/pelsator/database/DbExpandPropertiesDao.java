/*
 * Maps DbExpandProperties objects to DB_EXPAND_PROPERTIES, a table with one column: ID, a non-null
 * text primary key. Writes bind the id to parameter 1. Reads take it from cursor offset + 0 for
 * readKey and both readEntity methods. getKey, hasKey and updateKeyAfterInsert all use the same
 * id, so an object is fully described by its key.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbExpandProperties;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_EXPAND_PROPERTIES".
*/
public class DbExpandPropertiesDao extends AbstractDao<DbExpandProperties, String> {

    /**
     * The same name appears as a literal in createTable and dropTable, which do not use this
     * constant; rename all three together.
     */
    public static final String TABLENAME = "DB_EXPAND_PROPERTIES";

    /**
     * Properties of entity DbExpandProperties.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key; it is also the table's only column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
    }

    public DbExpandPropertiesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call on an existing table do nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_EXPAND_PROPERTIES\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_EXPAND_PROPERTIES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbExpandProperties entity) {
        // The statement is reused across entities, so bindings are cleared before a possibly null
        // id is skipped; otherwise the previous id would be written.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
    }

    /**
     * Raw SQLiteStatement twin of the method above; both must bind the same parameters.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbExpandProperties entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbExpandProperties readEntity(Cursor cursor, int offset) {
        // SQL NULL in the id column becomes a null id.
        DbExpandProperties entity = new DbExpandProperties( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // id
        );
        return entity;
    }
     
    /**
     * Reloads an existing object in place; AbstractDao may do this because isEntityUpdateable
     * returns true.
     */
    @Override
    public void readEntity(Cursor cursor, DbExpandProperties entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /**
     * The key is the text id set on the object, so the SQLite rowId is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(DbExpandProperties entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(DbExpandProperties entity) {
        // Null in, null out.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbExpandProperties entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
