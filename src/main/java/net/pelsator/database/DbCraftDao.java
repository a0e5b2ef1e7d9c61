/*
 * Maps DbCraft entities to the 7-column DB_CRAFT table for greenDAO, following the same scheme as
 * the other DAOs: ordinal n is column n, statement parameter n+1 and cursor column offset+n. The
 * primary key, id, comes last (ordinal 6) rather than first. So readKey reads offset+6 and
 * bindValues binds the id at parameter 7, and these two must move together if the column order
 * changes. Every column is nullable TEXT apart from the key, so every field goes through the same
 * null check when bound and when read.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbCraft;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_CRAFT".
*/
public class DbCraftDao extends AbstractDao<DbCraft, String> {

    public static final String TABLENAME = "DB_CRAFT";

    /**
     * Properties of entity DbCraft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ProjectId takes ordinal 0 but is not the key; only Id, at ordinal 6, carries the
         * primary-key flag.
         */
        public final static Property ProjectId = new Property(0, String.class, "projectId", false, "PROJECT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property UpdateAt = new Property(2, String.class, "updateAt", false, "UPDATE_AT");
        public final static Property UpdateBy = new Property(3, String.class, "updateBy", false, "UPDATE_BY");
        public final static Property CreatedAt = new Property(4, String.class, "createdAt", false, "CREATED_AT");
        public final static Property CreateBy = new Property(5, String.class, "createBy", false, "CREATE_BY");
        public final static Property Id = new Property(6, String.class, "id", true, "ID");
    }

    public DbCraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false,
        // SQLite raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared last and is a TEXT key, so it is not an alias of the SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CRAFT\" (" + //
                "\"PROJECT_ID\" TEXT ," + // 0: projectId
                "\"NAME\" TEXT ," + // 1: name
                "\"UPDATE_AT\" TEXT ," + // 2: updateAt
                "\"UPDATE_BY\" TEXT ," + // 3: updateBy
                "\"CREATED_AT\" TEXT ," + // 4: createdAt
                "\"CREATE_BY\" TEXT ," + // 5: createBy
                "\"ID\" TEXT PRIMARY KEY NOT NULL);"); // 6: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_CRAFT\"";
        db.execSQL(sql);
    }

    /**
     * Parameters are ordinal plus one: projectId binds at 1 and id at 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbCraft entity) {
        // Every parameter becomes NULL first, so a null field skipped below does not inherit the
        // previous entity's value on a reused statement.
        stmt.clearBindings();
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(1, projectId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(3, updateAt);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(4, updateBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(5, createdAt);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(6, createBy);
        }
 
        String id = entity.getId();
        // A null id leaves parameter 7 NULL, which the NOT NULL primary key refuses on insert.
        if (id != null) {
            stmt.bindString(7, id);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload index for index; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbCraft entity) {
        stmt.clearBindings();
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(1, projectId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(3, updateAt);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(4, updateBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(5, createdAt);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(6, createBy);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(7, id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 6, so offset 0 reads column 6 and offset 3 reads column 9.
        return cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }    

    @Override
    public DbCraft readEntity(Cursor cursor, int offset) {
        // Arguments run from projectId to id in ordinal order. All columns may be NULL, so each is
        // tested with isNull before reading.
        DbCraft entity = new DbCraft( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // projectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // updateAt
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // updateBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createdAt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbCraft entity, int offset) {
        // Overwrites every field of the existing instance, the id included, from the same columns
        // the constructor form uses.
        entity.setProjectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateAt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedAt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DbCraft entity, long rowId) {
        // The key is the caller-supplied TEXT id, so rowId is ignored and the entity's id is
        // returned as it is.
        return entity.getId();
    }
    
    @Override
    public String getKey(DbCraft entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbCraft entity) {
        // The entity itself must be non-null here; the result is false while the id is unset.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the three-argument readEntity refill existing instances.
        return true;
    }
    
}
