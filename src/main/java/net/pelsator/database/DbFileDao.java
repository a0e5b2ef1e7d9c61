/*
 * Maps DbFile objects to the DB_FILE table, keyed by the text FILE_ID column rather than a column
 * named ID. Its five text columns appear in the same order in Properties, createTable, the bind
 * parameters and the cursor offsets, each bind index being one above the ordinal. Every field
 * except the key is nullable, and a null field is written as SQL NULL and read back as null.
 * updateKeyAfterInsert, getKey and hasKey all read fileId, so changing the key field means editing
 * all three.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_FILE".
*/
public class DbFileDao extends AbstractDao<DbFile, String> {

    /**
     * Matches the literal table name in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "DB_FILE";

    /**
     * Properties of entity DbFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * fileId is the primary key at ordinal 0; documentId, ordinal 1, is an ordinary nullable
         * column with no constraint in createTable.
         */
        public final static Property FileId = new Property(0, String.class, "fileId", true, "FILE_ID");
        public final static Property DocumentId = new Property(1, String.class, "documentId", false, "DOCUMENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Declared as String, so sizes are held as text in a TEXT column, not as a number.
         */
        public final static Property FileSize = new Property(3, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property Suffix = new Property(4, String.class, "suffix", false, "SUFFIX");
    }

    public DbFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call a no-op when DB_FILE already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_FILE\" (" + //
                "\"FILE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: fileId
                "\"DOCUMENT_ID\" TEXT ," + // 1: documentId
                "\"NAME\" TEXT ," + // 2: name
                "\"FILE_SIZE\" TEXT ," + // 3: fileSize
                "\"SUFFIX\" TEXT);"); // 4: suffix
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS stops the drop from failing on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_FILE\"";
        db.execSQL(sql);
    }

    /**
     * Every field is a string, so each is bound only when non-null. The parameter index is the
     * ordinal plus one; for example suffix, ordinal 4, binds at 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbFile entity) {
        // Cached statements keep their bindings, so clearing first makes each skipped null field
        // write NULL instead of the value of the last file bound.
        stmt.clearBindings();
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(1, fileId);
        }
 
        String documentId = entity.getDocumentId();
        if (documentId != null) {
            stmt.bindString(2, documentId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(4, fileSize);
        }
 
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(5, suffix);
        }
    }

    /**
     * Same bindings for a raw Android SQLiteStatement; keep it identical to the DatabaseStatement
     * variant.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbFile entity) {
        stmt.clearBindings();
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(1, fileId);
        }
 
        String documentId = entity.getDocumentId();
        if (documentId != null) {
            stmt.bindString(2, documentId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(4, fileSize);
        }
 
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(5, suffix);
        }
    }

    /**
     * The key is the first of this entity's columns; offset is where those columns start in the
     * row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Each column is checked with isNull so SQL NULL arrives as a Java null. With offset 2, for
     * example, fileId comes from column 2 and suffix from column 6.
     */
    @Override
    public DbFile readEntity(Cursor cursor, int offset) {
        DbFile entity = new DbFile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fileId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // documentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileSize
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // suffix
        );
        return entity;
    }
     
    /**
     * Overwrites all five fields of an existing object with the same offsets as above; AbstractDao
     * can use it to refresh an entity because isEntityUpdateable returns true.
     */
    @Override
    public void readEntity(Cursor cursor, DbFile entity, int offset) {
        entity.setFileId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDocumentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileSize(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSuffix(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * The key is the caller-chosen fileId, so the SQLite rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(DbFile entity, long rowId) {
        return entity.getFileId();
    }
    
    /**
     * A null entity yields a null key.
     */
    @Override
    public String getKey(DbFile entity) {
        if(entity != null) {
            return entity.getFileId();
        } else {
            return null;
        }
    }

    /**
     * Any non-null fileId counts as a key.
     */
    @Override
    public boolean hasKey(DbFile entity) {
        return entity.getFileId() != null;
    }

    /**
     * Allows in-place refresh through the three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
