/*
 * Persists DbTopicType objects in DB_TOPIC_TYPE through greenDAO's AbstractDao with a String id
 * key. The boolean initial flag has no SQLite type of its own. bindValues writes it as 1 or 0 into
 * an INTEGER NOT NULL column, and readEntity turns it back with a nonzero test. Columns are
 * addressed by position everywhere, so the Properties ordinals, the createTable order, the bind
 * indexes and the cursor offsets must stay aligned.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbTopicType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_TOPIC_TYPE".
*/
public class DbTopicTypeDao extends AbstractDao<DbTopicType, String> {

    public static final String TABLENAME = "DB_TOPIC_TYPE";

    /**
     * Properties of entity DbTopicType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ProjectId = new Property(2, String.class, "projectId", false, "PROJECT_ID");
        /**
         * Declared as boolean.class but stored as INTEGER; ordinal 3 means bind index 4 and cursor
         * offset plus 3.
         */
        public final static Property Initial = new Property(3, boolean.class, "initial", false, "INITIAL");
    }

    public DbTopicTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INITIAL is NOT NULL because the primitive boolean is always bound; the other non-key
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_TOPIC_TYPE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"PROJECT_ID\" TEXT ," + // 2: projectId
                "\"INITIAL\" INTEGER NOT NULL);"); // 3: initial
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_TOPIC_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbTopicType entity) {
        // Resets all parameters to NULL, so null fields skipped below are written as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(3, projectId);
        }
 
        // true becomes 1L and false becomes 0L, the only two values this DAO writes.
        stmt.bindLong(4, entity.getInitial() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbTopicType entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(3, projectId);
        }
 
        // Must match the conversion in the other overload, or the two statement kinds would store
        // different values.
        stmt.bindLong(4, entity.getInitial() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL id column yields null; otherwise the text at offset plus 0 is the key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbTopicType readEntity(Cursor cursor, int offset) {
        // Any nonzero INITIAL counts as true: 1 gives true and 0 gives false, and a row holding 2
        // would also read as true.
        DbTopicType entity = new DbTopicType( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // projectId
            cursor.getShort(offset + 3) != 0 // initial
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbTopicType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProjectId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same nonzero test as the constructor path, applied to an existing instance.
        entity.setInitial(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(DbTopicType entity, long rowId) {
        // The id the caller set is the key; the SQLite row id is discarded.
        return entity.getId();
    }
    
    @Override
    public String getKey(DbTopicType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbTopicType entity) {
        // Expects a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
