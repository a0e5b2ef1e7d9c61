/*
 * Persists DbStructure objects in DB_STRUCTURE through greenDAO's AbstractDao, keyed by a String
 * id. Text columns may be null and are bound only when set. type and level are primitive ints
 * stored in INTEGER NOT NULL columns and are always bound. Each method addresses columns by
 * position, so the Properties ordinals, the column order in createTable, the 1-based bind indexes
 * and the cursor offsets must stay aligned.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbStructure;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_STRUCTURE".
*/
public class DbStructureDao extends AbstractDao<DbStructure, String> {

    public static final String TABLENAME = "DB_STRUCTURE";

    /**
     * Properties of entity DbStructure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property HostId = new Property(2, String.class, "hostId", false, "HOST_ID");
        /**
         * Type and Level are primitive int properties matching the INTEGER NOT NULL columns, so
         * they are never null in an entity or a row.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property ParentId = new Property(4, String.class, "parentId", false, "PARENT_ID");
        public final static Property Level = new Property(5, int.class, "level", false, "LEVEL");
    }

    public DbStructureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the id is constrained beyond NOT NULL; PARENT_ID is plain text with no foreign key,
        // so the parent row need not exist.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_STRUCTURE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"HOST_ID\" TEXT ," + // 2: hostId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"PARENT_ID\" TEXT ," + // 4: parentId
                "\"LEVEL\" INTEGER NOT NULL);"); // 5: level
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_STRUCTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbStructure entity) {
        // Clearing first turns every unbound parameter into NULL, which is how null text fields
        // reach the table.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String hostId = entity.getHostId();
        if (hostId != null) {
            stmt.bindString(3, hostId);
        }
 
        // Bound unconditionally because the int cannot be null; this fills the NOT NULL column on
        // every insert and update.
        stmt.bindLong(4, entity.getType());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(5, parentId);
        }
 
        // Level is likewise always bound, at index 6, one above its ordinal 5.
        stmt.bindLong(6, entity.getLevel());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbStructure entity) {
        // Mirror of the DatabaseStatement overload for an Android SQLiteStatement; any binding
        // change must be made in both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String hostId = entity.getHostId();
        if (hostId != null) {
            stmt.bindString(3, hostId);
        }
 
        stmt.bindLong(4, entity.getType());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(5, parentId);
        }
 
        stmt.bindLong(6, entity.getLevel());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's slice of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbStructure readEntity(Cursor cursor, int offset) {
        // type and level use getInt with no NULL check because their columns are NOT NULL; text
        // columns map NULL to null.
        DbStructure entity = new DbStructure( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hostId
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // parentId
            cursor.getInt(offset + 5) // level
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbStructure entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHostId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same positions as the constructor path: with offset 2, hostId is read from column 4 and
        // type from column 5.
        entity.setType(cursor.getInt(offset + 3));
        entity.setParentId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLevel(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DbStructure entity, long rowId) {
        // The id is chosen by the caller, so the row id is ignored and the entity is not changed.
        return entity.getId();
    }
    
    @Override
    public String getKey(DbStructure entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbStructure entity) {
        // A non-null id means a key exists; entity itself is dereferenced and must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true tells the base class this entity type can be updated.
        return true;
    }
    
}
