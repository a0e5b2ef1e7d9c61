/*
 * Maps DbMonitor entities to and from the DB_MONITOR SQLite table for greenDAO's AbstractDao,
 * keyed by a String id. createTable and dropTable manage the schema. The two bindValues overloads
 * copy an entity's fields into a prepared statement, and readKey and the two readEntity methods
 * rebuild keys and entities from cursor rows. Column order is the contract all of them share: a
 * Property's ordinal is its position in CREATE TABLE, its 1-based bind index is ordinal plus one,
 * and its cursor column is offset plus ordinal. The primary key ID is the last column, ordinal 7.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbMonitor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_MONITOR".
*/
public class DbMonitorDao extends AbstractDao<DbMonitor, String> {

    /**
     * Table name; it matches the quoted name used inside createTable and dropTable.
     */
    public static final String TABLENAME = "DB_MONITOR";

    /**
     * Properties of entity DbMonitor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the first column, so bindValues binds it at index 1 and readEntity reads it
         * at offset + 0. Every Property below keeps this pairing, so reordering one means changing
         * createTable, both bindValues and both readEntity methods together.
         */
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property DeviceName = new Property(1, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceUrl = new Property(2, String.class, "deviceUrl", false, "DEVICE_URL");
        /**
         * A primitive int field stored in an INTEGER NOT NULL column, so it is always bound and is
         * read without a null check.
         */
        public final static Property IsPublic = new Property(3, int.class, "isPublic", false, "IS_PUBLIC");
        public final static Property ProjectId = new Property(4, String.class, "projectId", false, "PROJECT_ID");
        public final static Property UpdateAt = new Property(5, String.class, "updateAt", false, "UPDATE_AT");
        public final static Property CreateAt = new Property(6, String.class, "createAt", false, "CREATE_AT");
        /**
         * Only this property has the primary-key flag set; with ordinal 7 the key binds at index 8
         * and is read from cursor column offset + 7.
         */
        public final static Property Id = new Property(7, String.class, "id", true, "ID");
    }

    public DbMonitorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it against an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_MONITOR\" (" + //
                "\"NAME\" TEXT ," + // 0: name
                "\"DEVICE_NAME\" TEXT ," + // 1: deviceName
                "\"DEVICE_URL\" TEXT ," + // 2: deviceUrl
                "\"IS_PUBLIC\" INTEGER NOT NULL ," + // 3: isPublic
                "\"PROJECT_ID\" TEXT ," + // 4: projectId
                "\"UPDATE_AT\" TEXT ," + // 5: updateAt
                "\"CREATE_AT\" TEXT ," + // 6: createAt
                "\"ID\" TEXT PRIMARY KEY NOT NULL);"); // 7: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added so dropping an absent table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_MONITOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbMonitor entity) {
        // Resets all eight parameters to NULL first, so a field skipped below because it is null
        // is written as NULL and does not keep a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(2, deviceName);
        }
 
        String deviceUrl = entity.getDeviceUrl();
        if (deviceUrl != null) {
            stmt.bindString(3, deviceUrl);
        }
 
        // Bound unconditionally because getIsPublic returns a primitive; index 4 is ordinal 3 plus
        // one.
        stmt.bindLong(4, entity.getIsPublic());
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(5, projectId);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(6, updateAt);
        }
 
        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(7, createAt);
        }
 
        // The key is bound last, at index 8, matching its place as the final column.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(8, id);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two must stay in step index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbMonitor entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(2, deviceName);
        }
 
        String deviceUrl = entity.getDeviceUrl();
        if (deviceUrl != null) {
            stmt.bindString(3, deviceUrl);
        }
 
        stmt.bindLong(4, entity.getIsPublic());
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(5, projectId);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(6, updateAt);
        }
 
        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(7, createAt);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(8, id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the ID column: with offset 0 that is column 7, and with offset 8, when eight
        // columns precede this table's, it is column 15.
        return cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
    }    

    @Override
    public DbMonitor readEntity(Cursor cursor, int offset) {
        // Passes the columns to the constructor in ordinal order, turning SQL NULL into Java null
        // for each String column.
        DbMonitor entity = new DbMonitor( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceUrl
            cursor.getInt(offset + 3), // isPublic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // projectId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updateAt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createAt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbMonitor entity, int offset) {
        // Refills an existing entity instead of allocating one, reading the same column positions
        // as the constructor form.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsPublic(cursor.getInt(offset + 3));
        entity.setProjectId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateAt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * Ignores the SQLite rowId and returns the entity's own String id, because the key is supplied
     * with the entity rather than generated on insert.
     */
    @Override
    protected final String updateKeyAfterInsert(DbMonitor entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(DbMonitor entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbMonitor entity) {
        // True only when the entity carries a non-null id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally, declaring DbMonitor entities updatable to the AbstractDao
        // base class.
        return true;
    }
    
}
