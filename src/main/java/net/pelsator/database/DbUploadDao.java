/*
 * Persists DbUpload records in DB_UPLOAD through greenDAO's AbstractDao, keyed by a Long that
 * SQLite generates. An entity with a null id is inserted with _id left NULL, and SQLite picks the
 * next row id. updateKeyAfterInsert then writes that number back into the entity, after which
 * hasKey and getKey report it. Text fields are bound only when non-null, while state, fileSize,
 * downloadSize and isReplace are primitives in NOT NULL columns and are always bound. Every method
 * addresses the eighteen columns by position, so the Properties ordinals, the createTable order,
 * the bind indexes and the cursor offsets must stay aligned.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbUpload;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_UPLOAD".
*/
public class DbUploadDao extends AbstractDao<DbUpload, Long> {

    /**
     * Table name used in the CREATE and DROP statements; keep all three in step.
     */
    public static final String TABLENAME = "DB_UPLOAD";

    /**
     * Properties of entity DbUpload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id rather than ID, and its Long.class type lets an unsaved
         * entity carry a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HostId = new Property(1, String.class, "hostId", false, "HOST_ID");
        /**
         * Md5 is held as plain text; this DAO only copies it and never computes or checks it.
         */
        public final static Property Md5 = new Property(2, String.class, "md5", false, "MD5");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
        public final static Property BelongTo = new Property(4, String.class, "belongTo", false, "BELONG_TO");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        /**
         * State is an int stored as is; this DAO only copies the number.
         */
        public final static Property State = new Property(7, int.class, "state", false, "STATE");
        public final static Property Suffix = new Property(8, String.class, "suffix", false, "SUFFIX");
        /**
         * FileSize and DownloadSize are primitive longs, so values beyond the int range are kept,
         * since bindLong and getLong carry the full 64 bits.
         */
        public final static Property FileSize = new Property(9, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property DownloadSize = new Property(10, long.class, "downloadSize", false, "DOWNLOAD_SIZE");
        public final static Property Speed = new Property(11, String.class, "speed", false, "SPEED");
        public final static Property Path = new Property(12, String.class, "path", false, "PATH");
        public final static Property Date = new Property(13, String.class, "date", false, "DATE");
        public final static Property Category = new Property(14, String.class, "category", false, "CATEGORY");
        public final static Property ParentId = new Property(15, String.class, "parentId", false, "PARENT_ID");
        /**
         * IsReplace is a boolean stored as INTEGER 1 or 0.
         */
        public final static Property IsReplace = new Property(16, boolean.class, "isReplace", false, "IS_REPLACE");
        public final static Property ReplaceDocument = new Property(17, String.class, "replaceDocument", false, "REPLACE_DOCUMENT");
    }

    public DbUploadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite row id, and AUTOINCREMENT keeps it from reusing
        // ids of deleted rows; the other INTEGER columns are NOT NULL to match their primitive
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_UPLOAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOST_ID\" TEXT ," + // 1: hostId
                "\"MD5\" TEXT ," + // 2: md5
                "\"TAG\" TEXT ," + // 3: tag
                "\"BELONG_TO\" TEXT ," + // 4: belongTo
                "\"USER_ID\" TEXT ," + // 5: userId
                "\"NAME\" TEXT ," + // 6: name
                "\"STATE\" INTEGER NOT NULL ," + // 7: state
                "\"SUFFIX\" TEXT ," + // 8: suffix
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 9: fileSize
                "\"DOWNLOAD_SIZE\" INTEGER NOT NULL ," + // 10: downloadSize
                "\"SPEED\" TEXT ," + // 11: speed
                "\"PATH\" TEXT ," + // 12: path
                "\"DATE\" TEXT ," + // 13: date
                "\"CATEGORY\" TEXT ," + // 14: category
                "\"PARENT_ID\" TEXT ," + // 15: parentId
                "\"IS_REPLACE\" INTEGER NOT NULL ," + // 16: isReplace
                "\"REPLACE_DOCUMENT\" TEXT);"); // 17: replaceDocument
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_UPLOAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbUpload entity) {
        // Resetting the bindings matters most for _id: a leftover bound id would make an insert of
        // a new entity reuse another row's key.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, and SQLite then assigns the next row id on insert; an
        // id that is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String hostId = entity.getHostId();
        if (hostId != null) {
            stmt.bindString(2, hostId);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(3, md5);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }
 
        String belongTo = entity.getBelongTo();
        if (belongTo != null) {
            stmt.bindString(5, belongTo);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        // state is bound unconditionally at index 8, one above its ordinal 7.
        stmt.bindLong(8, entity.getState());
 
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(9, suffix);
        }
 
        // Both sizes are bound as full longs, at indexes 10 and 11.
        stmt.bindLong(10, entity.getFileSize());
 
        stmt.bindLong(11, entity.getDownloadSize());
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(12, speed);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(13, path);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(14, date);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(15, category);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(16, parentId);
        }
 
        // isReplace becomes 1L for true and 0L for false.
        stmt.bindLong(17, entity.getIsReplace() ? 1L: 0L);
 
        String replaceDocument = entity.getReplaceDocument();
        if (replaceDocument != null) {
            stmt.bindString(18, replaceDocument);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbUpload entity) {
        // Android SQLiteStatement twin of the overload above; any change to the binding order must
        // be repeated here.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String hostId = entity.getHostId();
        if (hostId != null) {
            stmt.bindString(2, hostId);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(3, md5);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }
 
        String belongTo = entity.getBelongTo();
        if (belongTo != null) {
            stmt.bindString(5, belongTo);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        stmt.bindLong(8, entity.getState());
 
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(9, suffix);
        }
 
        stmt.bindLong(10, entity.getFileSize());
 
        stmt.bindLong(11, entity.getDownloadSize());
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(12, speed);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(13, path);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(14, date);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(15, category);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(16, parentId);
        }
 
        // Same 1L/0L mapping as the other overload, so both statement kinds store identical flags.
        stmt.bindLong(17, entity.getIsReplace() ? 1L: 0L);
 
        String replaceDocument = entity.getReplaceDocument();
        if (replaceDocument != null) {
            stmt.bindString(18, replaceDocument);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read with getLong and boxed; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbUpload readEntity(Cursor cursor, int offset) {
        // Primitive columns at offsets 7, 9, 10 and 16 are read with no NULL check, since
        // createTable declares them NOT NULL; with offset 0, IS_REPLACE in column 16 reads as true
        // for any nonzero value.
        DbUpload entity = new DbUpload( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hostId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // md5
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // belongTo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.getInt(offset + 7), // state
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // suffix
            cursor.getLong(offset + 9), // fileSize
            cursor.getLong(offset + 10), // downloadSize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // speed
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // path
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // date
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // category
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // parentId
            cursor.getShort(offset + 16) != 0, // isReplace
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // replaceDocument
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbUpload entity, int offset) {
        // Refills every field of an existing instance from the same positions, including replacing
        // its id with the row's.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHostId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMd5(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBelongTo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // state and the two sizes go through their setters with no conversion beyond getInt and
        // getLong.
        entity.setState(cursor.getInt(offset + 7));
        entity.setSuffix(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFileSize(cursor.getLong(offset + 9));
        entity.setDownloadSize(cursor.getLong(offset + 10));
        entity.setSpeed(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCategory(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setParentId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // isReplace reads as true for any nonzero stored value, matching the constructor path.
        entity.setIsReplace(cursor.getShort(offset + 16) != 0);
        entity.setReplaceDocument(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbUpload entity, long rowId) {
        // Writes the SQLite row id into the entity so that it now has a key; for example, a first
        // insert into an empty table gets rowId 1, and getKey then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbUpload entity) {
        // A null entity returns null, and so does an entity not yet inserted, until
        // updateKeyAfterInsert sets its id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbUpload entity) {
        // False for an entity that was never inserted and was not given an id by hand; entity
        // itself must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true, declaring DbUpload updatable to the base class.
        return true;
    }
    
}
