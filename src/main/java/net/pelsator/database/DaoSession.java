/*
 * Holds one DAO instance per entity type, all bound to one database handle and one identity-scope
 * choice. The constructor runs in a fixed order. It copies each DaoConfig from the master's shared
 * map and gives that copy its own identity scope. It then builds each DAO from its copy and
 * registers the DAO under its entity class, which the base session's generic methods use to route
 * an entity to its DAO. Twenty getters expose the DAOs. The DbExpandProperties, DbEntity,
 * DbFunction, DbModelHistory and DbDocument DAOs have no getter and are reached through those
 * entity-class methods.
 */
package net.pelsator.database;

import java.util.Map;

import net.pelsator.lib.db.cache.DbCache;
import net.pelsator.lib.db.entity.DbCircles;
import net.pelsator.lib.db.entity.DbCraft;
import net.pelsator.lib.db.entity.DbDocument;
import net.pelsator.lib.db.entity.DbDownload;
import net.pelsator.lib.db.entity.DbEnterprise;
import net.pelsator.lib.db.entity.DbEntity;
import net.pelsator.lib.db.entity.DbExpandProperties;
import net.pelsator.lib.db.entity.DbFile;
import net.pelsator.lib.db.entity.DbFunction;
import net.pelsator.lib.db.entity.DbModel;
import net.pelsator.lib.db.entity.DbModelHistory;
import net.pelsator.lib.db.entity.DbModelSet;
import net.pelsator.lib.db.entity.DbModelTag;
import net.pelsator.lib.db.entity.DbModelTagType;
import net.pelsator.lib.db.entity.DbMonitor;
import net.pelsator.lib.db.entity.DbPosition;
import net.pelsator.lib.db.entity.DbProject;
import net.pelsator.lib.db.entity.DbQrCode;
import net.pelsator.lib.db.entity.DbServer;
import net.pelsator.lib.db.entity.DbStructure;
import net.pelsator.lib.db.entity.DbTopicType;
import net.pelsator.lib.db.entity.DbUnit;
import net.pelsator.lib.db.entity.DbUpload;
import net.pelsator.lib.db.entity.DbUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */

public class DaoSession extends AbstractDaoSession {

    /**
     * Final and set once in the constructor, so every call through this session uses the same DAO
     * and therefore the same identity scope.
     */
    private final DbCacheDao dbCacheDao;
    private final DbEnterpriseDao dbEnterpriseDao;
    private final DbDownloadDao dbDownloadDao;
    private final DbExpandPropertiesDao dbExpandPropertiesDao;
    private final DbCirclesDao dbCirclesDao;
    private final DbUnitDao dbUnitDao;
    private final DbUploadDao dbUploadDao;
    private final DbUserInfoDao dbUserInfoDao;
    private final DbEntityDao dbEntityDao;
    private final DbStructureDao dbStructureDao;
    private final DbPositionDao dbPositionDao;
    private final DbServerDao dbServerDao;
    private final DbTopicTypeDao dbTopicTypeDao;
    private final DbFunctionDao dbFunctionDao;
    private final DbModelTagDao dbModelTagDao;
    private final DbFileDao dbFileDao;
    private final DbModelHistoryDao dbModelHistoryDao;
    private final DbModelTagTypeDao dbModelTagTypeDao;
    private final DbModelDao dbModelDao;
    private final DbModelSetDao dbModelSetDao;
    private final DbDocumentDao dbDocumentDao;
    private final DbProjectDao dbProjectDao;
    private final DbCraftDao dbCraftDao;
    private final DbQrCodeDao dbQrCodeDao;
    private final DbMonitorDao dbMonitorDao;

    /**
     * Per-session copies of the master's configs. Each copy owns the identity scope built for this
     * session, while the column metadata and statement setup come from the master's shared
     * original.
     */
    private final DaoConfig dbCacheDaoConfig;
    private final DaoConfig dbEnterpriseDaoConfig;
    private final DaoConfig dbDownloadDaoConfig;
    private final DaoConfig dbExpandPropertiesDaoConfig;
    private final DaoConfig dbCirclesDaoConfig;
    private final DaoConfig dbUnitDaoConfig;
    private final DaoConfig dbUploadDaoConfig;
    private final DaoConfig dbUserInfoDaoConfig;
    private final DaoConfig dbEntityDaoConfig;
    private final DaoConfig dbStructureDaoConfig;
    private final DaoConfig dbPositionDaoConfig;
    private final DaoConfig dbServerDaoConfig;
    private final DaoConfig dbTopicTypeDaoConfig;
    private final DaoConfig dbFunctionDaoConfig;
    private final DaoConfig dbModelTagDaoConfig;
    private final DaoConfig dbFileDaoConfig;
    private final DaoConfig dbModelHistoryDaoConfig;
    private final DaoConfig dbModelTagTypeDaoConfig;
    private final DaoConfig dbModelDaoConfig;
    private final DaoConfig dbModelSetDaoConfig;
    private final DaoConfig dbDocumentDaoConfig;
    private final DaoConfig dbProjectDaoConfig;
    private final DaoConfig dbCraftDaoConfig;
    private final DaoConfig dbQrCodeDaoConfig;
    private final DaoConfig dbMonitorDaoConfig;

    /**
     * The map must hold an entry for each of the 25 DAO classes, as DaoMaster's constructor
     * provides. A missing class gives a null from get and a NullPointerException at clone.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database handle that every DAO below runs its statements
        // against.
        super(db);

        // Cloning matters because initIdentityScope changes the config it is called on. If the
        // shared map entry were scoped directly, two sessions would share one entity cache.
        dbCacheDaoConfig = daoConfigMap.get(DbCacheDao.class).clone();
        // For IdentityScopeType.Session this attaches a cache of loaded entities keyed by primary
        // key, so two loads of the same DB_CACHE key through this session return one DbCache
        // object. For None it attaches no cache.
        dbCacheDaoConfig.initIdentityScope(type);

        dbEnterpriseDaoConfig = daoConfigMap.get(DbEnterpriseDao.class).clone();
        dbEnterpriseDaoConfig.initIdentityScope(type);

        dbDownloadDaoConfig = daoConfigMap.get(DbDownloadDao.class).clone();
        dbDownloadDaoConfig.initIdentityScope(type);

        dbExpandPropertiesDaoConfig = daoConfigMap.get(DbExpandPropertiesDao.class).clone();
        dbExpandPropertiesDaoConfig.initIdentityScope(type);

        dbCirclesDaoConfig = daoConfigMap.get(DbCirclesDao.class).clone();
        dbCirclesDaoConfig.initIdentityScope(type);

        dbUnitDaoConfig = daoConfigMap.get(DbUnitDao.class).clone();
        dbUnitDaoConfig.initIdentityScope(type);

        dbUploadDaoConfig = daoConfigMap.get(DbUploadDao.class).clone();
        dbUploadDaoConfig.initIdentityScope(type);

        dbUserInfoDaoConfig = daoConfigMap.get(DbUserInfoDao.class).clone();
        dbUserInfoDaoConfig.initIdentityScope(type);

        dbEntityDaoConfig = daoConfigMap.get(DbEntityDao.class).clone();
        dbEntityDaoConfig.initIdentityScope(type);

        dbStructureDaoConfig = daoConfigMap.get(DbStructureDao.class).clone();
        dbStructureDaoConfig.initIdentityScope(type);

        dbPositionDaoConfig = daoConfigMap.get(DbPositionDao.class).clone();
        dbPositionDaoConfig.initIdentityScope(type);

        dbServerDaoConfig = daoConfigMap.get(DbServerDao.class).clone();
        dbServerDaoConfig.initIdentityScope(type);

        dbTopicTypeDaoConfig = daoConfigMap.get(DbTopicTypeDao.class).clone();
        dbTopicTypeDaoConfig.initIdentityScope(type);

        dbFunctionDaoConfig = daoConfigMap.get(DbFunctionDao.class).clone();
        dbFunctionDaoConfig.initIdentityScope(type);

        dbModelTagDaoConfig = daoConfigMap.get(DbModelTagDao.class).clone();
        dbModelTagDaoConfig.initIdentityScope(type);

        dbFileDaoConfig = daoConfigMap.get(DbFileDao.class).clone();
        dbFileDaoConfig.initIdentityScope(type);

        dbModelHistoryDaoConfig = daoConfigMap.get(DbModelHistoryDao.class).clone();
        dbModelHistoryDaoConfig.initIdentityScope(type);

        dbModelTagTypeDaoConfig = daoConfigMap.get(DbModelTagTypeDao.class).clone();
        dbModelTagTypeDaoConfig.initIdentityScope(type);

        dbModelDaoConfig = daoConfigMap.get(DbModelDao.class).clone();
        dbModelDaoConfig.initIdentityScope(type);

        dbModelSetDaoConfig = daoConfigMap.get(DbModelSetDao.class).clone();
        dbModelSetDaoConfig.initIdentityScope(type);

        dbDocumentDaoConfig = daoConfigMap.get(DbDocumentDao.class).clone();
        dbDocumentDaoConfig.initIdentityScope(type);

        dbProjectDaoConfig = daoConfigMap.get(DbProjectDao.class).clone();
        dbProjectDaoConfig.initIdentityScope(type);

        dbCraftDaoConfig = daoConfigMap.get(DbCraftDao.class).clone();
        dbCraftDaoConfig.initIdentityScope(type);

        dbQrCodeDaoConfig = daoConfigMap.get(DbQrCodeDao.class).clone();
        dbQrCodeDaoConfig.initIdentityScope(type);

        // The last config must be scoped before the DAO constructors below run, because each DAO
        // reads its identity scope from the config it is given.
        dbMonitorDaoConfig = daoConfigMap.get(DbMonitorDao.class).clone();
        dbMonitorDaoConfig.initIdentityScope(type);

        // Each DAO receives this session while the constructor is still running. The DAOs keep the
        // reference for later calls and only need the config here, so the partly built session is
        // not used yet.
        dbCacheDao = new DbCacheDao(dbCacheDaoConfig, this);
        dbEnterpriseDao = new DbEnterpriseDao(dbEnterpriseDaoConfig, this);
        dbDownloadDao = new DbDownloadDao(dbDownloadDaoConfig, this);
        dbExpandPropertiesDao = new DbExpandPropertiesDao(dbExpandPropertiesDaoConfig, this);
        dbCirclesDao = new DbCirclesDao(dbCirclesDaoConfig, this);
        dbUnitDao = new DbUnitDao(dbUnitDaoConfig, this);
        dbUploadDao = new DbUploadDao(dbUploadDaoConfig, this);
        dbUserInfoDao = new DbUserInfoDao(dbUserInfoDaoConfig, this);
        dbEntityDao = new DbEntityDao(dbEntityDaoConfig, this);
        dbStructureDao = new DbStructureDao(dbStructureDaoConfig, this);
        dbPositionDao = new DbPositionDao(dbPositionDaoConfig, this);
        dbServerDao = new DbServerDao(dbServerDaoConfig, this);
        dbTopicTypeDao = new DbTopicTypeDao(dbTopicTypeDaoConfig, this);
        dbFunctionDao = new DbFunctionDao(dbFunctionDaoConfig, this);
        dbModelTagDao = new DbModelTagDao(dbModelTagDaoConfig, this);
        dbFileDao = new DbFileDao(dbFileDaoConfig, this);
        dbModelHistoryDao = new DbModelHistoryDao(dbModelHistoryDaoConfig, this);
        dbModelTagTypeDao = new DbModelTagTypeDao(dbModelTagTypeDaoConfig, this);
        dbModelDao = new DbModelDao(dbModelDaoConfig, this);
        dbModelSetDao = new DbModelSetDao(dbModelSetDaoConfig, this);
        dbDocumentDao = new DbDocumentDao(dbDocumentDaoConfig, this);
        dbProjectDao = new DbProjectDao(dbProjectDaoConfig, this);
        dbCraftDao = new DbCraftDao(dbCraftDaoConfig, this);
        dbQrCodeDao = new DbQrCodeDao(dbQrCodeDaoConfig, this);
        dbMonitorDao = new DbMonitorDao(dbMonitorDaoConfig, this);

        // Maps the entity class to its DAO so that generic session calls such as insert(entity) or
        // load(DbCache.class, key) can find the right DAO from the entity's class alone.
        registerDao(DbCache.class, dbCacheDao);
        registerDao(DbEnterprise.class, dbEnterpriseDao);
        registerDao(DbDownload.class, dbDownloadDao);
        registerDao(DbExpandProperties.class, dbExpandPropertiesDao);
        registerDao(DbCircles.class, dbCirclesDao);
        registerDao(DbUnit.class, dbUnitDao);
        registerDao(DbUpload.class, dbUploadDao);
        registerDao(DbUserInfo.class, dbUserInfoDao);
        registerDao(DbEntity.class, dbEntityDao);
        registerDao(DbStructure.class, dbStructureDao);
        registerDao(DbPosition.class, dbPositionDao);
        registerDao(DbServer.class, dbServerDao);
        registerDao(DbTopicType.class, dbTopicTypeDao);
        registerDao(DbFunction.class, dbFunctionDao);
        registerDao(DbModelTag.class, dbModelTagDao);
        registerDao(DbFile.class, dbFileDao);
        registerDao(DbModelHistory.class, dbModelHistoryDao);
        registerDao(DbModelTagType.class, dbModelTagTypeDao);
        registerDao(DbModel.class, dbModelDao);
        registerDao(DbModelSet.class, dbModelSetDao);
        registerDao(DbDocument.class, dbDocumentDao);
        registerDao(DbProject.class, dbProjectDao);
        registerDao(DbCraft.class, dbCraftDao);
        registerDao(DbQrCode.class, dbQrCodeDao);
        // Registration comes last, so that every DAO in the map is already fully built.
        registerDao(DbMonitor.class, dbMonitorDao);
    }
    
    /**
     * Returns the same instance on every call; its entity cache lasts as long as this session.
     */
    public DbCacheDao getDbCacheDao() {
        return dbCacheDao;
    }

    public DbEnterpriseDao getDbEnterpriseDao() {
        return dbEnterpriseDao;
    }

    public DbDownloadDao getDbDownloadDao() {
        return dbDownloadDao;
    }

    public DbCirclesDao getDbCirclesDao() {
        return dbCirclesDao;
    }

    public DbUnitDao getDbUnitDao() {
        return dbUnitDao;
    }

    public DbUploadDao getDbUploadDao() {
        return dbUploadDao;
    }

    public DbUserInfoDao getDbUserInfoDao() {
        return dbUserInfoDao;
    }

    public DbStructureDao getDbStructureDao() {
        return dbStructureDao;
    }

    public DbPositionDao getDbPositionDao() {
        return dbPositionDao;
    }

    public DbServerDao getDbServerDao() {
        return dbServerDao;
    }

    public DbTopicTypeDao getDbTopicTypeDao() {
        return dbTopicTypeDao;
    }

    public DbModelTagDao getDbModelTagDao() {
        return dbModelTagDao;
    }

    public DbFileDao getDbFileDao() {
        return dbFileDao;
    }

    public DbModelTagTypeDao getDbModelTagTypeDao() {
        return dbModelTagTypeDao;
    }

    public DbModelDao getDbModelDao() {
        return dbModelDao;
    }

    public DbModelSetDao getDbModelSetDao() {
        return dbModelSetDao;
    }

    public DbProjectDao getDbProjectDao() {
        return dbProjectDao;
    }

    public DbCraftDao getDbCraftDao() {
        return dbCraftDao;
    }

    public DbQrCodeDao getDbQrCodeDao() {
        return dbQrCodeDao;
    }

    /**
     * As with the other getters, no new DAO is made; discarding the session and opening a new one
     * is the way to get an empty identity scope.
     */
    public DbMonitorDao getDbMonitorDao() {
        return dbMonitorDao;
    }

}
