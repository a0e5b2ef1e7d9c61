/*
 * Maps DbQrCode objects to rows of the DB_QR_CODE table and back through greenDAO's AbstractDao,
 * with a String key taken from the id column. createTable and dropTable manage the schema. The
 * base class then calls bindValues to fill insert and update statements, and readEntity or readKey
 * to turn cursor rows into objects. Every method addresses columns by position, so the Properties
 * ordinal, the createTable column order, the 1-based bind index and the cursor offset must all
 * agree; a column added or moved has to change in all four places.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbQrCode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_QR_CODE".
*/
public class DbQrCodeDao extends AbstractDao<DbQrCode, String> {

    /**
     * Same name as the one quoted in the CREATE and DROP statements below; changing one without
     * the others makes them refer to different tables.
     */
    public static final String TABLENAME = "DB_QR_CODE";

    /**
     * Properties of entity DbQrCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key; the ordinal is each column's position,
         * so Code at 1 is bound at index 2 and read at offset plus 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property RId = new Property(3, String.class, "rId", false, "R_ID");
        public final static Property ProjectId = new Property(4, String.class, "projectId", false, "PROJECT_ID");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property LinkedEntities = new Property(6, String.class, "linkedEntities", false, "LINKED_ENTITIES");
    }

    public DbQrCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already holds the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_QR_CODE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CODE\" TEXT ," + // 1: code
                "\"TYPE\" TEXT ," + // 2: type
                "\"R_ID\" TEXT ," + // 3: rId
                "\"PROJECT_ID\" TEXT ," + // 4: projectId
                "\"URL\" TEXT ," + // 5: url
                "\"LINKED_ENTITIES\" TEXT);"); // 6: linkedEntities
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_QR_CODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbQrCode entity) {
        // Clearing first sets every parameter back to NULL, so a null field skipped below is
        // written as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert, so
        // the id must be set beforehand.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String rId = entity.getRId();
        if (rId != null) {
            stmt.bindString(4, rId);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(5, projectId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String linkedEntities = entity.getLinkedEntities();
        if (linkedEntities != null) {
            stmt.bindString(7, linkedEntities);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbQrCode entity) {
        // Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // the two must change together.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String rId = entity.getRId();
        if (rId != null) {
            stmt.bindString(4, rId);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(5, projectId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String linkedEntities = entity.getLinkedEntities();
        if (linkedEntities != null) {
            stmt.bindString(7, linkedEntities);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so with offset 3 the key
        // comes from column 3; a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbQrCode readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, each read at offset plus its ordinal and turned into
        // null when the column is NULL.
        DbQrCode entity = new DbQrCode( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // projectId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // linkedEntities
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbQrCode entity, int offset) {
        // Refills an existing instance in place, using the same offset arithmetic as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProjectId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLinkedEntities(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DbQrCode entity, long rowId) {
        // The key is the id the caller supplied, so the SQLite row id passed in is ignored and the
        // entity is left unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(DbQrCode entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbQrCode entity) {
        // True once an id is set; entity is dereferenced here, so it must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, declaring this entity type updatable to the base class.
        return true;
    }
    
}
