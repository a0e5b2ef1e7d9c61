/*
 * Persists DbUnit objects in the DB_UNIT table through greenDAO's AbstractDao, keyed by a String
 * id. All eight columns are TEXT, including createdAt and updateAt, which are stored exactly as
 * the entity's strings with no parsing. bindValues writes each non-null field at index ordinal
 * plus 1. readEntity reads column offset plus ordinal and maps NULL back to null. The column order
 * in Properties, createTable, binding and reading must therefore stay the same. PARENT_ID is a
 * plain text column, and nothing here links it to another row.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbUnit;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_UNIT".
*/
public class DbUnitDao extends AbstractDao<DbUnit, String> {

    public static final String TABLENAME = "DB_UNIT";

    /**
     * Properties of entity DbUnit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id at ordinal 0 is the primary key; the other seven properties are optional strings.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ProjectId = new Property(1, String.class, "projectId", false, "PROJECT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        /**
         * CreatedAt and UpdateAt are String properties, so queries that compare or sort on them
         * order by text rather than by time.
         */
        public final static Property CreatedAt = new Property(4, String.class, "createdAt", false, "CREATED_AT");
        public final static Property CreateBy = new Property(5, String.class, "createBy", false, "CREATE_BY");
        public final static Property UpdateAt = new Property(6, String.class, "updateAt", false, "UPDATE_AT");
        public final static Property UpdateBy = new Property(7, String.class, "updateBy", false, "UPDATE_BY");
    }

    public DbUnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID carries a constraint; the seven other TEXT columns accept NULL and duplicates.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_UNIT\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROJECT_ID\" TEXT ," + // 1: projectId
                "\"NAME\" TEXT ," + // 2: name
                "\"PARENT_ID\" TEXT ," + // 3: parentId
                "\"CREATED_AT\" TEXT ," + // 4: createdAt
                "\"CREATE_BY\" TEXT ," + // 5: createBy
                "\"UPDATE_AT\" TEXT ," + // 6: updateAt
                "\"UPDATE_BY\" TEXT);"); // 7: updateBy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_UNIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbUnit entity) {
        // Clearing makes every parameter NULL first, so each of the eight null checks below can
        // simply skip a field.
        stmt.clearBindings();
 
        // Index 1 is the id; left unbound when null, it becomes NULL, and the NOT NULL primary key
        // refuses the insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(2, projectId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }
 
        // createdAt, createBy, updateAt and updateBy are bound at indexes 5 to 8, in ordinal
        // order.
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(5, createdAt);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(6, createBy);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(7, updateAt);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(8, updateBy);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbUnit entity) {
        // Same eight bindings for an Android SQLiteStatement; keep them in step with the overload
        // above.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(2, projectId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(5, createdAt);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(6, createBy);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(7, updateAt);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(8, updateBy);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the key be read from a cursor in which this entity's columns do not start at
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbUnit readEntity(Cursor cursor, int offset) {
        // Constructor arguments are in column order; with offset 0, column 7 supplies updateBy.
        DbUnit entity = new DbUnit( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // projectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createdAt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updateAt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // updateBy
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbUnit entity, int offset) {
        // Overwrites all eight fields of the given instance, setting a field to null wherever its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedAt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateAt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateBy(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DbUnit entity, long rowId) {
        // Returns the id the caller set; the generated SQLite row id is unused for this table.
        return entity.getId();
    }
    
    @Override
    public String getKey(DbUnit entity) {
        // A null entity returns null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbUnit entity) {
        // True when an id is set; entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, marking DbUnit as updatable for the base class.
        return true;
    }
    
}
