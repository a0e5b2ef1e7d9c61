/*
 * Maps DbDownload entities to the 13-column DB_DOWNLOAD table for greenDAO, keyed by a Long id
 * stored in an INTEGER PRIMARY KEY AUTOINCREMENT column. When an entity is inserted with a null
 * id, bindValues leaves parameter 1 NULL, SQLite assigns the next rowid, and updateKeyAfterInsert
 * copies that rowid back into the entity. Columns follow the shared scheme: ordinal n is column n,
 * statement parameter n+1 and cursor column offset+n. The three primitive fields (state, fileSize,
 * downloadSize) are NOT NULL and bound unconditionally; every other field may be NULL.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbDownload;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_DOWNLOAD".
*/
public class DbDownloadDao extends AbstractDao<DbDownload, Long> {

    public static final String TABLENAME = "DB_DOWNLOAD";

    /**
     * Properties of entity DbDownload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column is named _id rather than ID. A boxed Long allows null, meaning no key has
         * been assigned yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HostId = new Property(1, String.class, "hostId", false, "HOST_ID");
        public final static Property FileId = new Property(2, String.class, "fileId", false, "FILE_ID");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
        public final static Property BelongTo = new Property(4, String.class, "belongTo", false, "BELONG_TO");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        /**
         * Primitive int, so the column is INTEGER NOT NULL and is read and bound without a null
         * check.
         */
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property Suffix = new Property(7, String.class, "suffix", false, "SUFFIX");
        /**
         * fileSize and downloadSize are primitive longs in NOT NULL columns; a size of 0 is stored
         * as 0, never NULL.
         */
        public final static Property FileSize = new Property(8, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property DownloadSize = new Property(9, long.class, "downloadSize", false, "DOWNLOAD_SIZE");
        public final static Property Speed = new Property(10, String.class, "speed", false, "SPEED");
        public final static Property Path = new Property(11, String.class, "path", false, "PATH");
        public final static Property Date = new Property(12, String.class, "date", false, "DATE");
    }

    public DbDownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table; with false, SQLite
        // raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the rowid itself. AUTOINCREMENT stops SQLite from reusing
        // rowids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_DOWNLOAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOST_ID\" TEXT ," + // 1: hostId
                "\"FILE_ID\" TEXT ," + // 2: fileId
                "\"TAG\" TEXT ," + // 3: tag
                "\"BELONG_TO\" TEXT ," + // 4: belongTo
                "\"USER_ID\" TEXT ," + // 5: userId
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"SUFFIX\" TEXT ," + // 7: suffix
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 8: fileSize
                "\"DOWNLOAD_SIZE\" INTEGER NOT NULL ," + // 9: downloadSize
                "\"SPEED\" TEXT ," + // 10: speed
                "\"PATH\" TEXT ," + // 11: path
                "\"DATE\" TEXT);"); // 12: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_DOWNLOAD\"";
        db.execSQL(sql);
    }

    /**
     * Parameters are ordinal plus one: _id binds at 1 and date at 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbDownload entity) {
        // Clearing makes every parameter NULL, so skipped null fields do not keep the previous
        // entity's values on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks a new rowid; a non-null id inserts or
        // updates that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String hostId = entity.getHostId();
        if (hostId != null) {
            stmt.bindString(2, hostId);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(3, fileId);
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
 
        // state is an int widened to long for bindLong.
        stmt.bindLong(7, entity.getState());
 
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(8, suffix);
        }
 
        // Both sizes are bound unconditionally because they are primitives with NOT NULL columns.
        stmt.bindLong(9, entity.getFileSize());
 
        stmt.bindLong(10, entity.getDownloadSize());
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(11, speed);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(12, path);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(13, date);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload index for index; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbDownload entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String hostId = entity.getHostId();
        if (hostId != null) {
            stmt.bindString(2, hostId);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(3, fileId);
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
 
        stmt.bindLong(7, entity.getState());
 
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(8, suffix);
        }
 
        stmt.bindLong(9, entity.getFileSize());
 
        stmt.bindLong(10, entity.getDownloadSize());
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(11, speed);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(12, path);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(13, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check maps a NULL key column to null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbDownload readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order over columns offset to offset+12. state, fileSize and
        // downloadSize are NOT NULL and read directly, while every other column goes through
        // isNull.
        DbDownload entity = new DbDownload( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hostId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // belongTo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.getInt(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // suffix
            cursor.getLong(offset + 8), // fileSize
            cursor.getLong(offset + 9), // downloadSize
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // speed
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // path
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbDownload entity, int offset) {
        // Refills an existing instance with the constructor form's mapping, overwriting every
        // field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHostId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBelongTo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setSuffix(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileSize(cursor.getLong(offset + 8));
        entity.setDownloadSize(cursor.getLong(offset + 9));
        entity.setSpeed(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbDownload entity, long rowId) {
        // The generated rowid is written back so the entity now carries its key. For example,
        // inserting with a null id where SQLite assigns rowid 42 sets the id to 42 and returns 42.
        // Because _id is the rowid, a preset id comes back unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbDownload entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbDownload entity) {
        // False before the first insert assigns an id; the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the three-argument readEntity refill an existing instance.
        return true;
    }
    
}
