/*
 * Maps DbModelSet objects to the nine-column DB_MODEL_SET table through greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates, loads or refreshes rows. Every column is TEXT
 * and only ID is NOT NULL. Each field is written as a string when present and left as SQL NULL
 * when its getter returns null, and a NULL column reads back as a null field. The column order is
 * fixed in six places that must agree: the Properties ordinals, the CREATE TABLE list, both
 * bindValues overloads and both readEntity overloads. The key is the entity's own id string, not
 * SQLite's row id.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbModelSet;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_MODEL_SET".
*/
public class DbModelSetDao extends AbstractDao<DbModelSet, String> {

    public static final String TABLENAME = "DB_MODEL_SET";

    /**
     * Properties of entity DbModelSet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's offset from the cursor position given to readEntity, and
         * ordinal plus one is its bind index; for example, Models has ordinal 8 and bind index 9.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ProjectId = new Property(1, String.class, "projectId", false, "PROJECT_ID");
        public final static Property CreatedAt = new Property(2, String.class, "createdAt", false, "CREATED_AT");
        public final static Property CreatedBy = new Property(3, String.class, "createdBy", false, "CREATED_BY");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * ModelIds and Models are kept as plain TEXT; this DAO stores and returns them without
         * looking inside.
         */
        public final static Property ModelIds = new Property(5, String.class, "modelIds", false, "MODEL_IDS");
        public final static Property UpdatedAt = new Property(6, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property UpdatedBy = new Property(7, String.class, "updatedBy", false, "UPDATED_BY");
        public final static Property Models = new Property(8, String.class, "models", false, "MODELS");
    }

    public DbModelSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS, SQLite raises an error when the table already exists, so pass
        // true when the schema may already have been created.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_MODEL_SET\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROJECT_ID\" TEXT ," + // 1: projectId
                "\"CREATED_AT\" TEXT ," + // 2: createdAt
                "\"CREATED_BY\" TEXT ," + // 3: createdBy
                "\"NAME\" TEXT ," + // 4: name
                "\"MODEL_IDS\" TEXT ," + // 5: modelIds
                "\"UPDATED_AT\" TEXT ," + // 6: updatedAt
                "\"UPDATED_BY\" TEXT ," + // 7: updatedBy
                "\"MODELS\" TEXT);"); // 8: models
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_MODEL_SET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbModelSet entity) {
        // The cached insert or update statement is reused, so clearing first makes each field
        // skipped below bind as SQL NULL instead of keeping a value from the previous entity. A
        // null id therefore fails the NOT NULL primary key on insert.
        stmt.clearBindings();
 
        // Parameter indexes run from 1 to 9 in CREATE TABLE order; changing one without the others
        // would write values into the wrong columns.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(2, projectId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(3, createdAt);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(4, createdBy);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String modelIds = entity.getModelIds();
        if (modelIds != null) {
            stmt.bindString(6, modelIds);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(7, updatedAt);
        }
 
        String updatedBy = entity.getUpdatedBy();
        if (updatedBy != null) {
            stmt.bindString(8, updatedBy);
        }
 
        // The last column, bound at index 9, matches the ninth entry in createTable and ordinal 8
        // in Properties.
        String models = entity.getModels();
        if (models != null) {
            stmt.bindString(9, models);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbModelSet entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android statement; changes
        // must be made to both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(2, projectId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(3, createdAt);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(4, createdBy);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String modelIds = entity.getModelIds();
        if (modelIds != null) {
            stmt.bindString(6, modelIds);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(7, updatedAt);
        }
 
        String updatedBy = entity.getUpdatedBy();
        if (updatedBy != null) {
            stmt.bindString(8, updatedBy);
        }
 
        String models = entity.getModels();
        if (models != null) {
            stmt.bindString(9, models);
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin, which is nonzero when the
     * query also selects another table's columns first; the id is always the first of them.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbModelSet readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order;
        // with offset 0, projectId comes from column 1 and models from column 8.
        DbModelSet entity = new DbModelSet( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // projectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createdAt
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createdBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // modelIds
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updatedAt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updatedBy
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // models
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbModelSet entity, int offset) {
        // Overwrites every field of the existing instance and sets fields to null for NULL
        // columns, so nothing from its previous state remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModelIds(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdatedAt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdatedBy(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setModels(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /**
     * rowId is ignored because the text ID is the key, not SQLite's row id; the entity's id is
     * returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(DbModelSet entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(DbModelSet entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbModelSet entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that this entity is mutable; the setter-based readEntity
        // overload above updates existing instances.
        return true;
    }
    
}
