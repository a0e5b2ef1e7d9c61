/*
 * Maps DbCircles entities to the 17-column DB_CIRCLES table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues overloads copy an entity into a prepared
 * statement, and readKey and the readEntity overloads turn a cursor row back into an entity.
 * Column position is the shared contract: Property ordinal n is the nth column in CREATE TABLE,
 * statement parameter n+1 and cursor column offset+n. Adding or reordering a column therefore
 * means changing all of these together. adminIds is the one non-scalar field: it goes through
 * adminIdsConverter in both directions and is stored as a single TEXT column.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import net.pelsator.lib.db.converter.StringListConverter;
import net.pelsator.lib.db.entity.DbCircles;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_CIRCLES".
*/
public class DbCirclesDao extends AbstractDao<DbCircles, String> {

    public static final String TABLENAME = "DB_CIRCLES";

    /**
     * Properties of entity DbCircles.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name. Id
         * is the only one flagged as key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property SortName = new Property(2, String.class, "sortName", false, "SORT_NAME");
        /**
         * Primitive double, so the column is REAL NOT NULL and is never read or bound as null.
         */
        public final static Property UsedCapacity = new Property(3, double.class, "usedCapacity", false, "USED_CAPACITY");
        public final static Property Capacity = new Property(4, double.class, "capacity", false, "CAPACITY");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Location = new Property(6, String.class, "location", false, "LOCATION");
        public final static Property Level = new Property(7, int.class, "level", false, "LEVEL");
        public final static Property EnterpriseId = new Property(8, String.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property ParentId = new Property(9, String.class, "parentId", false, "PARENT_ID");
        /**
         * Typed String.class because the column holds the converter's TEXT form of the entity's
         * list, not the list itself.
         */
        public final static Property AdminIds = new Property(10, String.class, "adminIds", false, "ADMIN_IDS");
        public final static Property CreatedAt = new Property(11, String.class, "createdAt", false, "CREATED_AT");
        public final static Property CreatedBy = new Property(12, String.class, "createdBy", false, "CREATED_BY");
        public final static Property UpdatedAt = new Property(13, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property UpdatedBy = new Property(14, String.class, "updatedBy", false, "UPDATED_BY");
        public final static Property ExpiredAt = new Property(15, String.class, "expiredAt", false, "EXPIRED_AT");
        public final static Property Address = new Property(16, String.class, "address", false, "ADDRESS");
    }

    /**
     * The same converter instance serves both bindValues overloads and both readEntity overloads,
     * so stored and loaded forms go through one mapping.
     */
    private final StringListConverter adminIdsConverter = new StringListConverter();

    public DbCirclesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op when the table already exists; with
        // false, SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT primary key is not an alias of SQLite's rowid, so the rowid stays separate from
        // ID; updateKeyAfterInsert relies on this when it ignores rowId.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CIRCLES\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"SORT_NAME\" TEXT ," + // 2: sortName
                "\"USED_CAPACITY\" REAL NOT NULL ," + // 3: usedCapacity
                "\"CAPACITY\" REAL NOT NULL ," + // 4: capacity
                "\"DESCRIPTION\" TEXT ," + // 5: description
                "\"LOCATION\" TEXT ," + // 6: location
                "\"LEVEL\" INTEGER NOT NULL ," + // 7: level
                "\"ENTERPRISE_ID\" TEXT ," + // 8: enterpriseId
                "\"PARENT_ID\" TEXT ," + // 9: parentId
                "\"ADMIN_IDS\" TEXT ," + // 10: adminIds
                "\"CREATED_AT\" TEXT ," + // 11: createdAt
                "\"CREATED_BY\" TEXT ," + // 12: createdBy
                "\"UPDATED_AT\" TEXT ," + // 13: updatedAt
                "\"UPDATED_BY\" TEXT ," + // 14: updatedBy
                "\"EXPIRED_AT\" TEXT ," + // 15: expiredAt
                "\"ADDRESS\" TEXT);"); // 16: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_CIRCLES\"";
        db.execSQL(sql);
    }

    /**
     * SQLite parameters are 1-based, so ordinal n binds at n+1: id (0) goes to parameter 1 and
     * address (16) to parameter 17.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbCircles entity) {
        // Resets every parameter to NULL first. Null Strings below are skipped rather than bound,
        // so without this a reused statement would keep the previous entity's values in those
        // columns.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which the NOT NULL primary key refuses on insert.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String sortName = entity.getSortName();
        if (sortName != null) {
            stmt.bindString(3, sortName);
        }
 
        // Primitives have no null case, so both capacities are always bound, matching their NOT
        // NULL columns.
        stmt.bindDouble(4, entity.getUsedCapacity());
 
        stmt.bindDouble(5, entity.getCapacity());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(7, location);
        }
 
        // level is an int widened to long for bindLong; 0 is stored as 0, not NULL.
        stmt.bindLong(8, entity.getLevel());
 
        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(9, enterpriseId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(10, parentId);
        }
 
        List adminIds = entity.getAdminIds();
        if (adminIds != null) {
            // The list is stored as one string at parameter 11; a null list leaves the column NULL
            // and the converter is not called.
            stmt.bindString(11, adminIdsConverter.convertToDatabaseValue(adminIds));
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
 
        String expiredAt = entity.getExpiredAt();
        if (expiredAt != null) {
            stmt.bindString(16, expiredAt);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(17, address);
        }
    }

    /**
     * Same fields, order and indexes as the DatabaseStatement overload, for Android's
     * SQLiteStatement; any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbCircles entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String sortName = entity.getSortName();
        if (sortName != null) {
            stmt.bindString(3, sortName);
        }
 
        stmt.bindDouble(4, entity.getUsedCapacity());
 
        stmt.bindDouble(5, entity.getCapacity());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(7, location);
        }
 
        stmt.bindLong(8, entity.getLevel());
 
        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(9, enterpriseId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(10, parentId);
        }
 
        List adminIds = entity.getAdminIds();
        if (adminIds != null) {
            stmt.bindString(11, adminIdsConverter.convertToDatabaseValue(adminIds));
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
 
        String expiredAt = entity.getExpiredAt();
        if (expiredAt != null) {
            stmt.bindString(16, expiredAt);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(17, address);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this table's columns start in the cursor,
        // e.g. offset 5 reads the id from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbCircles readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order over columns offset to offset+16. Nullable columns test
        // isNull first so SQL NULL becomes Java null, while the three NOT NULL numeric columns are
        // read directly.
        DbCircles entity = new DbCircles( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sortName
            cursor.getDouble(offset + 3), // usedCapacity
            cursor.getDouble(offset + 4), // capacity
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // location
            cursor.getInt(offset + 7), // level
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // enterpriseId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // parentId
            cursor.isNull(offset + 10) ? null : adminIdsConverter.convertToEntityProperty(cursor.getString(offset + 10)), // adminIds
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createdAt
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createdBy
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // updatedAt
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // updatedBy
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // expiredAt
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // address
        );
        return entity;
    }
     
    /**
     * Refills an existing instance with the same column mapping as the constructor form; every
     * field is overwritten, including the id.
     */
    @Override
    public void readEntity(Cursor cursor, DbCircles entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsedCapacity(cursor.getDouble(offset + 3));
        entity.setCapacity(cursor.getDouble(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLevel(cursor.getInt(offset + 7));
        entity.setEnterpriseId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParentId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A NULL column yields a null list without calling the converter; otherwise the converter
        // parses the stored TEXT back into a list.
        entity.setAdminIds(cursor.isNull(offset + 10) ? null : adminIdsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setCreatedAt(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreatedBy(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdatedAt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdatedBy(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExpiredAt(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddress(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /**
     * rowId is unused because the key is the caller-supplied TEXT id, not the rowid, so the
     * entity's own id is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(DbCircles entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(DbCircles entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbCircles entity) {
        // True once an id is set. Unlike getKey, this dereferences the entity, so it must not be
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that the three-argument readEntity may refill an existing
        // instance instead of building a new one.
        return true;
    }
    
}
