/*
 * Maps DbDocument entities to a one-column DB_DOCUMENT table whose only column is the String
 * primary key id. Every method works on that single value: it is parameter 1 when binding and
 * column offset+0 when reading, and it serves as both the key and the whole entity state.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbDocument;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_DOCUMENT".
*/
public class DbDocumentDao extends AbstractDao<DbDocument, String> {

    public static final String TABLENAME = "DB_DOCUMENT";

    /**
     * Properties of entity DbDocument.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property, flagged as primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
    }

    public DbDocumentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The sole column is a TEXT primary key declared NOT NULL, so inserting an entity with a
        // null id fails.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_DOCUMENT\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_DOCUMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbDocument entity) {
        // After clearing, a null id leaves parameter 1 NULL instead of the previously bound id.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbDocument entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Key and entity come from the same column, so readKey and readEntity read the same value.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbDocument readEntity(Cursor cursor, int offset) {
        DbDocument entity = new DbDocument( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbDocument entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DbDocument entity, long rowId) {
        // rowId is unused because the id comes from the caller, not from SQLite's rowid.
        return entity.getId();
    }
    
    @Override
    public String getKey(DbDocument entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbDocument entity) {
        // Requires a non-null entity; false while the id is unset.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
