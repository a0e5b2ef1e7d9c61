/*
 * Maps DbProject entities to and from the DB_PROJECT SQLite table for greenDAO's AbstractDao,
 * keyed by a String id in the first column. Besides plain String columns it stores two doubles, an
 * int status, a boolean as 0 or 1, and a List of admin ids that a StringListConverter turns into
 * one TEXT value and back. createTable and dropTable manage the twenty-column schema. The
 * bindValues overloads write an entity into a prepared statement, and readKey and the readEntity
 * methods read it back from a cursor. Each Property ordinal ties together the column's position,
 * its bind index (ordinal plus one) and its cursor column (offset plus ordinal).
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import net.pelsator.lib.db.converter.StringListConverter;
import net.pelsator.lib.db.entity.DbProject;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_PROJECT".
*/
public class DbProjectDao extends AbstractDao<DbProject, String> {

    /**
     * Table name; it matches the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "DB_PROJECT";

    /**
     * Properties of entity DbProject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key property at ordinal 0, bound at index 1 and read from offset + 0.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property SortName = new Property(2, String.class, "sortName", false, "SORT_NAME");
        public final static Property Tumbnail = new Property(3, String.class, "tumbnail", false, "TUMBNAIL");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property EnterpriseId = new Property(5, String.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property CircleId = new Property(6, String.class, "circleId", false, "CIRCLE_ID");
        public final static Property CreateAt = new Property(7, String.class, "createAt", false, "CREATE_AT");
        public final static Property CreateBy = new Property(8, String.class, "createBy", false, "CREATE_BY");
        public final static Property UpdateAt = new Property(9, String.class, "updateAt", false, "UPDATE_AT");
        public final static Property UpdateBy = new Property(10, String.class, "updateBy", false, "UPDATE_BY");
        /**
         * The two capacity properties are primitive doubles in REAL NOT NULL columns, bound with
         * bindDouble and read with getDouble without a null check.
         */
        public final static Property UsedCapacity = new Property(11, double.class, "usedCapacity", false, "USED_CAPACITY");
        public final static Property Capacity = new Property(12, double.class, "capacity", false, "CAPACITY");
        /**
         * A primitive int in an INTEGER NOT NULL column, bound and read without a null check.
         */
        public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
        /**
         * Declared as String because the column holds the converter's text form of the entity's
         * List, not the List itself.
         */
        public final static Property AdminIds = new Property(14, String.class, "adminIds", false, "ADMIN_IDS");
        public final static Property ExpireAt = new Property(15, String.class, "expireAt", false, "EXPIRE_AT");
        public final static Property StartAt = new Property(16, String.class, "startAt", false, "START_AT");
        public final static Property EndAt = new Property(17, String.class, "endAt", false, "END_AT");
        public final static Property Pictures = new Property(18, String.class, "pictures", false, "PICTURES");
        /**
         * A boolean held in an INTEGER NOT NULL column as 1 or 0; as the last property, ordinal
         * 19, it binds at index 20.
         */
        public final static Property IsTrial = new Property(19, boolean.class, "isTrial", false, "IS_TRIAL");
    }

    /**
     * One converter instance per DAO, used only for the ADMIN_IDS column: convertToDatabaseValue
     * when binding, convertToEntityProperty when reading. It is called only for non-null values;
     * null is handled here without reaching it.
     */
    private final StringListConverter adminIdsConverter = new StringListConverter();

    public DbProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order below must match the Property ordinals; for example USED_CAPACITY is
        // ordinal 11, so it is the twelfth column, bind index 12 and cursor column offset + 11.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_PROJECT\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"SORT_NAME\" TEXT ," + // 2: sortName
                "\"TUMBNAIL\" TEXT ," + // 3: tumbnail
                "\"DESCRIPTION\" TEXT ," + // 4: description
                "\"ENTERPRISE_ID\" TEXT ," + // 5: enterpriseId
                "\"CIRCLE_ID\" TEXT ," + // 6: circleId
                "\"CREATE_AT\" TEXT ," + // 7: createAt
                "\"CREATE_BY\" TEXT ," + // 8: createBy
                "\"UPDATE_AT\" TEXT ," + // 9: updateAt
                "\"UPDATE_BY\" TEXT ," + // 10: updateBy
                "\"USED_CAPACITY\" REAL NOT NULL ," + // 11: usedCapacity
                "\"CAPACITY\" REAL NOT NULL ," + // 12: capacity
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"ADMIN_IDS\" TEXT ," + // 14: adminIds
                "\"EXPIRE_AT\" TEXT ," + // 15: expireAt
                "\"START_AT\" TEXT ," + // 16: startAt
                "\"END_AT\" TEXT ," + // 17: endAt
                "\"PICTURES\" TEXT ," + // 18: pictures
                "\"IS_TRIAL\" INTEGER NOT NULL);"); // 19: isTrial
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true, so dropping an absent table is then not
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_PROJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbProject entity) {
        // Clears all twenty parameters to NULL first, so each null field skipped below stays NULL
        // instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        // The key is bound at index 1; a null id leaves the parameter NULL.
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
 
        String tumbnail = entity.getTumbnail();
        if (tumbnail != null) {
            stmt.bindString(4, tumbnail);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(6, enterpriseId);
        }
 
        String circleId = entity.getCircleId();
        if (circleId != null) {
            stmt.bindString(7, circleId);
        }
 
        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(8, createAt);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(9, createBy);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(10, updateAt);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(11, updateBy);
        }
 
        // Both capacity values are always bound because their getters return primitive doubles;
        // index 12 is ordinal 11 plus one.
        stmt.bindDouble(12, entity.getUsedCapacity());
 
        stmt.bindDouble(13, entity.getCapacity());
 
        // Status is bound as a long from the primitive int getter, with no null case.
        stmt.bindLong(14, entity.getStatus());
 
        // A raw List, passed whole to the converter, which produces the single string stored at
        // index 15. A null list skips the converter and leaves ADMIN_IDS NULL.
        List adminIds = entity.getAdminIds();
        if (adminIds != null) {
            stmt.bindString(15, adminIdsConverter.convertToDatabaseValue(adminIds));
        }
 
        String expireAt = entity.getExpireAt();
        if (expireAt != null) {
            stmt.bindString(16, expireAt);
        }
 
        String startAt = entity.getStartAt();
        if (startAt != null) {
            stmt.bindString(17, startAt);
        }
 
        String endAt = entity.getEndAt();
        if (endAt != null) {
            stmt.bindString(18, endAt);
        }
 
        String pictures = entity.getPictures();
        if (pictures != null) {
            stmt.bindString(19, pictures);
        }
 
        // Booleans are stored as integers: true binds 1 and false binds 0 at index 20.
        stmt.bindLong(20, entity.getIsTrial() ? 1L: 0L);
    }

    /**
     * Same twenty bindings as the DatabaseStatement overload, including the converter call and the
     * 1/0 boolean; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbProject entity) {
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
 
        String tumbnail = entity.getTumbnail();
        if (tumbnail != null) {
            stmt.bindString(4, tumbnail);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(6, enterpriseId);
        }
 
        String circleId = entity.getCircleId();
        if (circleId != null) {
            stmt.bindString(7, circleId);
        }
 
        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(8, createAt);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(9, createBy);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(10, updateAt);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(11, updateBy);
        }
 
        stmt.bindDouble(12, entity.getUsedCapacity());
 
        stmt.bindDouble(13, entity.getCapacity());
 
        stmt.bindLong(14, entity.getStatus());
 
        List adminIds = entity.getAdminIds();
        if (adminIds != null) {
            stmt.bindString(15, adminIdsConverter.convertToDatabaseValue(adminIds));
        }
 
        String expireAt = entity.getExpireAt();
        if (expireAt != null) {
            stmt.bindString(16, expireAt);
        }
 
        String startAt = entity.getStartAt();
        if (startAt != null) {
            stmt.bindString(17, startAt);
        }
 
        String endAt = entity.getEndAt();
        if (endAt != null) {
            stmt.bindString(18, endAt);
        }
 
        String pictures = entity.getPictures();
        if (pictures != null) {
            stmt.bindString(19, pictures);
        }
 
        stmt.bindLong(20, entity.getIsTrial() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's range; with offset 0 that is column
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbProject readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order. Primitive columns are read directly, String
        // columns map SQL NULL to null, and ADMIN_IDS goes through the converter only when the
        // column is not NULL.
        DbProject entity = new DbProject( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sortName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tumbnail
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // enterpriseId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // circleId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createAt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createBy
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // updateAt
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // updateBy
            cursor.getDouble(offset + 11), // usedCapacity
            cursor.getDouble(offset + 12), // capacity
            cursor.getInt(offset + 13), // status
            cursor.isNull(offset + 14) ? null : adminIdsConverter.convertToEntityProperty(cursor.getString(offset + 14)), // adminIds
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // expireAt
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // startAt
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // endAt
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // pictures
            cursor.getShort(offset + 19) != 0 // isTrial
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbProject entity, int offset) {
        // Overwrites every field of an existing instance, id included, using the same columns and
        // conversions as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTumbnail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnterpriseId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCircleId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateAt(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateBy(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateAt(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateBy(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUsedCapacity(cursor.getDouble(offset + 11));
        entity.setCapacity(cursor.getDouble(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
        // As in the constructor form, a NULL ADMIN_IDS column sets the list to null without
        // calling the converter.
        entity.setAdminIds(cursor.isNull(offset + 14) ? null : adminIdsConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setExpireAt(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStartAt(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEndAt(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPictures(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Reads the boolean back with the same non-zero test the constructor form uses.
        entity.setIsTrial(cursor.getShort(offset + 19) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(DbProject entity, long rowId) {
        // The SQLite rowId is not used; the key is the String id already on the entity.
        return entity.getId();
    }
    
    @Override
    public String getKey(DbProject entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbProject entity) {
        // True only when the entity's id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally, declaring DbProject entities updatable to the AbstractDao
        // base class.
        return true;
    }
    
}
