/*
 * Maps DbEnterprise objects to rows of the DB_ENTERPRISE SQLite table for greenDAO, keyed by a
 * text id that the entity itself supplies. The Properties ordinals, the column order in
 * createTable, the bind indexes in both bindValues methods and the cursor offsets in both
 * readEntity methods follow one sequence. The bind index is always one above the ordinal, so
 * adding or moving a column means changing all of these places together. AbstractDao calls
 * bindValues when writing an entity, readEntity when turning a result row into an object, and the
 * key methods when it looks up or caches entities by id. Booleans are stored as 0/1 integers and
 * null strings as SQL NULL.
 */
package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbEnterprise;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_ENTERPRISE".
*/
public class DbEnterpriseDao extends AbstractDao<DbEnterprise, String> {

    /**
     * Same name as the literal in createTable and dropTable; those statements do not read this
     * constant, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "DB_ENTERPRISE";

    /**
     * Properties of entity DbEnterprise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set: readKey reads this column at offset + 0, and
         * bindValues binds it at parameter 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property SortName = new Property(2, String.class, "sortName", false, "SORT_NAME");
        /**
         * Primitive double, so it never holds null; it maps to a REAL NOT NULL column and is bound
         * and read without an isNull check.
         */
        public final static Property UsedCapacity = new Property(3, double.class, "usedCapacity", false, "USED_CAPACITY");
        public final static Property Capacity = new Property(4, double.class, "capacity", false, "CAPACITY");
        public final static Property Province = new Property(5, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property Area = new Property(7, String.class, "area", false, "AREA");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
        /**
         * Boolean kept in an INTEGER NOT NULL column as 1 or 0; bindValues and readEntity do the
         * conversion.
         */
        public final static Property Initial = new Property(9, boolean.class, "initial", false, "INITIAL");
        public final static Property CreateAt = new Property(10, String.class, "createAt", false, "CREATE_AT");
        public final static Property CreateBy = new Property(11, String.class, "createBy", false, "CREATE_BY");
        public final static Property UpdateAt = new Property(12, String.class, "updateAt", false, "UPDATE_AT");
        public final static Property UpdateBy = new Property(13, String.class, "updateBy", false, "UPDATE_BY");
    }

    /**
     * Passes the config and session to AbstractDao, which supplies the generic insert, query and
     * caching logic on top of the overrides below.
     */
    public DbEnterpriseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in property order; each trailing number is both the Property ordinal
        // and the cursor offset used when reading, and one less than the bind index.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_ENTERPRISE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"SORT_NAME\" TEXT ," + // 2: sortName
                "\"USED_CAPACITY\" REAL NOT NULL ," + // 3: usedCapacity
                "\"CAPACITY\" REAL NOT NULL ," + // 4: capacity
                "\"PROVINCE\" TEXT ," + // 5: province
                "\"CITY\" TEXT ," + // 6: city
                "\"AREA\" TEXT ," + // 7: area
                "\"DESCRIPTION\" TEXT ," + // 8: description
                "\"INITIAL\" INTEGER NOT NULL ," + // 9: initial
                "\"CREATE_AT\" TEXT ," + // 10: createAt
                "\"CREATE_BY\" TEXT ," + // 11: createBy
                "\"UPDATE_AT\" TEXT ," + // 12: updateAt
                "\"UPDATE_BY\" TEXT);"); // 13: updateBy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_ENTERPRISE\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. SQLite parameters start at 1,
     * so each field binds at its ordinal plus one; for example province, ordinal 5, goes to
     * parameter 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbEnterprise entity) {
        // Statements are reused, so old bindings are cleared first; a null field is then left
        // unbound and written as NULL instead of keeping the previous entity's value.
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
 
        // The capacity fields are primitive doubles and cannot be null, so they are bound
        // directly, matching their NOT NULL columns.
        stmt.bindDouble(4, entity.getUsedCapacity());
 
        stmt.bindDouble(5, entity.getCapacity());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(6, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(8, area);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
 
        // true is written as 1 and false as 0 into the INTEGER NOT NULL column.
        stmt.bindLong(10, entity.getInitial() ? 1L: 0L);
 
        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(11, createAt);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(12, createBy);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(13, updateAt);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(14, updateBy);
        }
    }

    /**
     * Same bindings as the DatabaseStatement variant, but for a raw Android SQLiteStatement; the
     * two methods must stay identical when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbEnterprise entity) {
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
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(6, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(8, area);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
 
        stmt.bindLong(10, entity.getInitial() ? 1L: 0L);
 
        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(11, createAt);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(12, createBy);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(13, updateAt);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(14, updateBy);
        }
    }

    /**
     * offset is where this entity's columns begin in the row, for example 0 for a plain query on
     * this table; the key is its first column.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from one row, passing the columns to the constructor in ordinal order.
     * Text columns are checked with isNull first, so SQL NULL arrives as a Java null.
     */
    @Override
    public DbEnterprise readEntity(Cursor cursor, int offset) {
        // With offset 3, for example, id is read from column 3 and updateBy from column 16;
        // initial is true for any nonzero stored value.
        DbEnterprise entity = new DbEnterprise( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sortName
            cursor.getDouble(offset + 3), // usedCapacity
            cursor.getDouble(offset + 4), // capacity
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // province
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // area
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // description
            cursor.getShort(offset + 9) != 0, // initial
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createAt
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createBy
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // updateAt
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // updateBy
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object from a row, using the same offsets as the
     * constructing readEntity; this lets AbstractDao reload an entity in place, which
     * isEntityUpdateable permits.
     */
    @Override
    public void readEntity(Cursor cursor, DbEnterprise entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsedCapacity(cursor.getDouble(offset + 3));
        entity.setCapacity(cursor.getDouble(offset + 4));
        entity.setProvince(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArea(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean.
        entity.setInitial(cursor.getShort(offset + 9) != 0);
        entity.setCreateAt(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateBy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpdateAt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdateBy(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /**
     * The key is the text id chosen by the entity, not the SQLite row id, so rowId is ignored and
     * the id already on the entity is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(DbEnterprise entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * A null entity yields a null key instead of failing.
     */
    @Override
    public String getKey(DbEnterprise entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as keyed as soon as its id is non-null; the id's content is not checked.
     */
    @Override
    public boolean hasKey(DbEnterprise entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows the three-argument readEntity to refresh existing objects in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
