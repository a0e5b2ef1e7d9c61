/*
 * Maps DbModel objects to the DB_MODEL table, whose seventeen columns are keyed by the text DB_ID
 * column; the separate ID column is ordinary nullable text. The Properties ordinals, the column
 * order in createTable, the bind indexes in both bindValues methods and the cursor offsets in both
 * readEntity methods follow one sequence. The bind index is always one above the ordinal, so a
 * column change must be made in all of these places. Int fields go into INTEGER NOT NULL columns
 * through bindLong and come back through getInt, while hasReadAuth is stored as 1 or 0. All of the
 * key methods use dbId, never id.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_MODEL".
*/
public class DbModelDao extends AbstractDao<DbModel, String> {

    /**
     * Same name as the literal in createTable and dropTable, which do not use this constant;
     * rename all three together.
     */
    public static final String TABLENAME = "DB_MODEL";

    /**
     * Properties of entity DbModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * dbId, ordinal 0, is the primary key. id, ordinal 1, is a plain column that createTable
         * gives no uniqueness, so two rows may hold the same id.
         */
        public final static Property DbId = new Property(0, String.class, "dbId", true, "DB_ID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property ProjectId = new Property(2, String.class, "projectId", false, "PROJECT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property ModelFile = new Property(4, String.class, "modelFile", false, "MODEL_FILE");
        /**
         * int property: bound through bindLong, which widens it to long, and read back with
         * getInt; the column is NOT NULL.
         */
        public final static Property ModelSize = new Property(5, int.class, "modelSize", false, "MODEL_SIZE");
        public final static Property Tags = new Property(6, String.class, "tags", false, "TAGS");
        public final static Property Thumbnail = new Property(7, String.class, "thumbnail", false, "THUMBNAIL");
        /**
         * Plain int like modelSize, so version is never null and defaults to whatever the entity
         * holds, for example 0 for an unset int field.
         */
        public final static Property Version = new Property(8, int.class, "version", false, "VERSION");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property LinkId = new Property(10, String.class, "linkId", false, "LINK_ID");
        public final static Property CreatedAt = new Property(11, String.class, "createdAt", false, "CREATED_AT");
        public final static Property CreatedBy = new Property(12, String.class, "createdBy", false, "CREATED_BY");
        public final static Property UpdatedAt = new Property(13, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property UpdatedBy = new Property(14, String.class, "updatedBy", false, "UPDATED_BY");
        /**
         * Boolean stored as 1 or 0 in an INTEGER NOT NULL column.
         */
        public final static Property HasReadAuth = new Property(15, boolean.class, "hasReadAuth", false, "HAS_READ_AUTH");
        /**
         * Declared int rather than boolean, so any integer value is stored and read back unchanged
         * rather than folded to 0/1.
         */
        public final static Property Preprocessed = new Property(16, int.class, "preprocessed", false, "PREPROCESSED");
    }

    /**
     * Passes the config and session to AbstractDao, which builds the generic insert, query and
     * cache operations on the overrides below.
     */
    public DbModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns the call into a no-op on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow property order; each trailing number is the ordinal and the cursor
        // offset, and one less than the bind parameter.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_MODEL\" (" + //
                "\"DB_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: dbId
                "\"ID\" TEXT ," + // 1: id
                "\"PROJECT_ID\" TEXT ," + // 2: projectId
                "\"NAME\" TEXT ," + // 3: name
                "\"MODEL_FILE\" TEXT ," + // 4: modelFile
                "\"MODEL_SIZE\" INTEGER NOT NULL ," + // 5: modelSize
                "\"TAGS\" TEXT ," + // 6: tags
                "\"THUMBNAIL\" TEXT ," + // 7: thumbnail
                "\"VERSION\" INTEGER NOT NULL ," + // 8: version
                "\"REMARK\" TEXT ," + // 9: remark
                "\"LINK_ID\" TEXT ," + // 10: linkId
                "\"CREATED_AT\" TEXT ," + // 11: createdAt
                "\"CREATED_BY\" TEXT ," + // 12: createdBy
                "\"UPDATED_AT\" TEXT ," + // 13: updatedAt
                "\"UPDATED_BY\" TEXT ," + // 14: updatedBy
                "\"HAS_READ_AUTH\" INTEGER NOT NULL ," + // 15: hasReadAuth
                "\"PREPROCESSED\" INTEGER NOT NULL);"); // 16: preprocessed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps dropping a missing table from raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a prepared statement at ordinal plus one. For example, dbId binds at
     * 1, hasReadAuth (ordinal 15) at 16 and preprocessed (ordinal 16) at 17.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbModel entity) {
        // Statements are cached and reused, so bindings are cleared first; each null text field
        // skipped below then becomes NULL instead of the prior model's value.
        stmt.clearBindings();
 
        String dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindString(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(3, projectId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String modelFile = entity.getModelFile();
        if (modelFile != null) {
            stmt.bindString(5, modelFile);
        }
 
        // Primitive ints need no null check; bindLong receives the value widened to long.
        stmt.bindLong(6, entity.getModelSize());
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(7, tags);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(8, thumbnail);
        }
 
        // version goes to parameter 9, one above its ordinal 8.
        stmt.bindLong(9, entity.getVersion());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
 
        String linkId = entity.getLinkId();
        if (linkId != null) {
            stmt.bindString(11, linkId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(12, createdAt);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(13, createdBy);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(14, updatedAt);
        }
 
        String updatedBy = entity.getUpdatedBy();
        if (updatedBy != null) {
            stmt.bindString(15, updatedBy);
        }
 
        // true is written as 1 and false as 0.
        stmt.bindLong(16, entity.getHasReadAuth() ? 1L: 0L);
 
        // preprocessed is bound as its raw int value, not reduced to 0/1 like hasReadAuth.
        stmt.bindLong(17, entity.getPreprocessed());
    }

    /**
     * Raw Android SQLiteStatement twin of the method above; both must bind the same seventeen
     * parameters in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbModel entity) {
        stmt.clearBindings();
 
        String dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindString(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(3, projectId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String modelFile = entity.getModelFile();
        if (modelFile != null) {
            stmt.bindString(5, modelFile);
        }
 
        stmt.bindLong(6, entity.getModelSize());
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(7, tags);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(8, thumbnail);
        }
 
        stmt.bindLong(9, entity.getVersion());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
 
        String linkId = entity.getLinkId();
        if (linkId != null) {
            stmt.bindString(11, linkId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(12, createdAt);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(13, createdBy);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(14, updatedAt);
        }
 
        String updatedBy = entity.getUpdatedBy();
        if (updatedBy != null) {
            stmt.bindString(15, updatedBy);
        }
 
        stmt.bindLong(16, entity.getHasReadAuth() ? 1L: 0L);
 
        stmt.bindLong(17, entity.getPreprocessed());
    }

    /**
     * Reads DB_ID, the first of this entity's columns, as the key; offset is where those columns
     * start in the row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new model from one row, passing arguments in column order. With offset 0, dbId
     * comes from column 0 and preprocessed from column 16.
     */
    @Override
    public DbModel readEntity(Cursor cursor, int offset) {
        // Text columns go through isNull, so NULL becomes null. Int columns are read with getInt
        // directly since they are NOT NULL, and hasReadAuth is true for any nonzero value.
        DbModel entity = new DbModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // projectId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // modelFile
            cursor.getInt(offset + 5), // modelSize
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tags
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // thumbnail
            cursor.getInt(offset + 8), // version
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // linkId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createdAt
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createdBy
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // updatedAt
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // updatedBy
            cursor.getShort(offset + 15) != 0, // hasReadAuth
            cursor.getInt(offset + 16) // preprocessed
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing model with the same offsets as the constructing
     * readEntity; AbstractDao may refresh entities this way because isEntityUpdateable returns
     * true.
     */
    @Override
    public void readEntity(Cursor cursor, DbModel entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProjectId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModelFile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // modelSize and version are read with getInt, the counterpart of bindLong when writing.
        entity.setModelSize(cursor.getInt(offset + 5));
        entity.setTags(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setThumbnail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVersion(cursor.getInt(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLinkId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreatedAt(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreatedBy(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdatedAt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdatedBy(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean.
        entity.setHasReadAuth(cursor.getShort(offset + 15) != 0);
        // Read as a plain int, so any stored integer comes back as is.
        entity.setPreprocessed(cursor.getInt(offset + 16));
     }
    
    /**
     * The key is dbId, set by the caller, so the SQLite rowId is ignored; note that this returns
     * dbId, not id.
     */
    @Override
    protected final String updateKeyAfterInsert(DbModel entity, long rowId) {
        return entity.getDbId();
    }
    
    /**
     * A null entity yields a null key; otherwise the key is dbId.
     */
    @Override
    public String getKey(DbModel entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /**
     * Only dbId counts, so a model with id set but dbId null has no key.
     */
    @Override
    public boolean hasKey(DbModel entity) {
        return entity.getDbId() != null;
    }

    /**
     * Returning true allows the three-argument readEntity to refresh existing models in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
