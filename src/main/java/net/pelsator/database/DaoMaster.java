/*
 * Declares the database schema, version 33 with 25 DAO-backed tables, and is the entry point from
 * an open database to DAO sessions. The static createAllTables and dropAllTables methods run every
 * DAO's table statements in one fixed order. OpenHelper runs the create path when the database
 * file is first made, and DevOpenHelper answers any version change by dropping every table and
 * creating it again, which discards all stored rows. The constructor registers each DAO class so
 * the base master builds one DaoConfig per class, and newSession copies those configs into a
 * DaoSession.
 */
package net.pelsator.database;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The same constant goes to both the open helper and the master. Raising it makes an existing
     * database on a device report an older version, so onUpgrade runs the next time the helper
     * opens it.
     */
    public static final int SCHEMA_VERSION = 33;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each statement is a plain CREATE TABLE, and it throws on the
        // first table that already exists. Any later table in the list is then left uncreated.
        DbCacheDao.createTable(db, ifNotExists);
        DbEnterpriseDao.createTable(db, ifNotExists);
        DbDownloadDao.createTable(db, ifNotExists);
        DbExpandPropertiesDao.createTable(db, ifNotExists);
        DbCirclesDao.createTable(db, ifNotExists);
        DbUnitDao.createTable(db, ifNotExists);
        DbUploadDao.createTable(db, ifNotExists);
        DbUserInfoDao.createTable(db, ifNotExists);
        DbEntityDao.createTable(db, ifNotExists);
        DbStructureDao.createTable(db, ifNotExists);
        DbPositionDao.createTable(db, ifNotExists);
        DbServerDao.createTable(db, ifNotExists);
        DbTopicTypeDao.createTable(db, ifNotExists);
        DbFunctionDao.createTable(db, ifNotExists);
        DbModelTagDao.createTable(db, ifNotExists);
        DbFileDao.createTable(db, ifNotExists);
        DbModelHistoryDao.createTable(db, ifNotExists);
        DbModelTagTypeDao.createTable(db, ifNotExists);
        DbModelDao.createTable(db, ifNotExists);
        DbModelSetDao.createTable(db, ifNotExists);
        DbDocumentDao.createTable(db, ifNotExists);
        DbProjectDao.createTable(db, ifNotExists);
        DbCraftDao.createTable(db, ifNotExists);
        DbQrCodeDao.createTable(db, ifNotExists);
        DbMonitorDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // DevOpenHelper passes ifExists true so that a table missing from an older schema does not
        // stop the remaining drops.
        DbCacheDao.dropTable(db, ifExists);
        DbEnterpriseDao.dropTable(db, ifExists);
        DbDownloadDao.dropTable(db, ifExists);
        DbExpandPropertiesDao.dropTable(db, ifExists);
        DbCirclesDao.dropTable(db, ifExists);
        DbUnitDao.dropTable(db, ifExists);
        DbUploadDao.dropTable(db, ifExists);
        DbUserInfoDao.dropTable(db, ifExists);
        DbEntityDao.dropTable(db, ifExists);
        DbStructureDao.dropTable(db, ifExists);
        DbPositionDao.dropTable(db, ifExists);
        DbServerDao.dropTable(db, ifExists);
        DbTopicTypeDao.dropTable(db, ifExists);
        DbFunctionDao.dropTable(db, ifExists);
        DbModelTagDao.dropTable(db, ifExists);
        DbFileDao.dropTable(db, ifExists);
        DbModelHistoryDao.dropTable(db, ifExists);
        DbModelTagTypeDao.dropTable(db, ifExists);
        DbModelDao.dropTable(db, ifExists);
        DbModelSetDao.dropTable(db, ifExists);
        DbDocumentDao.dropTable(db, ifExists);
        DbProjectDao.dropTable(db, ifExists);
        DbCraftDao.dropTable(db, ifExists);
        DbQrCodeDao.dropTable(db, ifExists);
        DbMonitorDao.dropTable(db, ifExists);
    }

    /**
     * Left abstract because onUpgrade is not implemented here; a concrete subclass must decide how
     * to move stored data from oldVersion to SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough here because onCreate runs only for a database file that has no
            // schema yet.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops first and then calls onCreate with the same handle, so after an upgrade the
            // tables match version 33 but hold no rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each registerDaoClass call reads that DAO's Properties and table name into a DaoConfig
     * stored in daoConfigMap. DaoSession looks every config up by class in that map, so a DAO left
     * out here makes session creation fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DbCacheDao.class);
        registerDaoClass(DbEnterpriseDao.class);
        registerDaoClass(DbDownloadDao.class);
        registerDaoClass(DbExpandPropertiesDao.class);
        registerDaoClass(DbCirclesDao.class);
        registerDaoClass(DbUnitDao.class);
        registerDaoClass(DbUploadDao.class);
        registerDaoClass(DbUserInfoDao.class);
        registerDaoClass(DbEntityDao.class);
        registerDaoClass(DbStructureDao.class);
        registerDaoClass(DbPositionDao.class);
        registerDaoClass(DbServerDao.class);
        registerDaoClass(DbTopicTypeDao.class);
        registerDaoClass(DbFunctionDao.class);
        registerDaoClass(DbModelTagDao.class);
        registerDaoClass(DbFileDao.class);
        registerDaoClass(DbModelHistoryDao.class);
        registerDaoClass(DbModelTagTypeDao.class);
        registerDaoClass(DbModelDao.class);
        registerDaoClass(DbModelSetDao.class);
        registerDaoClass(DbDocumentDao.class);
        registerDaoClass(DbProjectDao.class);
        registerDaoClass(DbCraftDao.class);
        registerDaoClass(DbQrCodeDao.class);
        registerDaoClass(DbMonitorDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope means that loading the same key twice through one session returns the same
        // object instance instead of a second copy.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope; for example IdentityScopeType.None makes every load
        // build a fresh entity.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
