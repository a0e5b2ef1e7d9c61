/*
 * Stores string values in a greenDAO cache table under ids that DbCache.generateId builds from two
 * parts (an owner id and a key) or three parts (project id, user id, key). One lazily created
 * shared instance holds the DaoSession taken from YZDbClient, so the database client must be ready
 * before the first getInstance call. Reads come as Observables through the DAO's rx() wrapper or
 * as blocking calls, and writes use insert-or-replace, so writing twice with the same parts keeps
 * only the latest value.
 */
package net.pelsator.lib.db.cache;

import android.text.TextUtils;

import java.util.List;

import net.pelsator.database.DaoSession;
import net.pelsator.database.DbCacheDao;
import net.pelsator.lib.db.YZDbClient;

import rx.Observable;

public class CacheRepository implements CacheDataSource {

    private final DaoSession daoSession;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly built instance.
     */
    private static volatile CacheRepository instance = null;

    private CacheRepository() {
        daoSession =  YZDbClient.getInstance().getDaoSession();
    }
    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each building one.
     */
    public static CacheRepository getInstance() {
        if (instance == null) {
            synchronized (CacheRepository.class) {
                if (instance == null) {
                    instance = new CacheRepository();
                }
            }
        }
        return instance;
    }


    /**
     * Emits the stored value, or null when no row has the generated id.
     */
    public Observable<String> getUserCacheValue(String id, String key) {
        return daoSession.getDbCacheDao().rx()
                .load(DbCache.generateId(id, key))
                .map(dbCache -> {
                    if (dbCache == null) {
                        return null;
                    }
                    return dbCache.getValue();
                });
    }

    public String getUserCacheValueSync(String id, String key) {
        DbCache dbCache = daoSession.getDbCacheDao().load(DbCache.generateId(id, key));
        if (dbCache == null) {
            return null;
        }
        return dbCache.getValue();
    }

    /**
     * Builds the id exactly as getUserCacheValue does, so a project id and a user id with the same
     * text and key read the same row.
     */
    public Observable<String> getProjectCacheValue(String id, String key) {
        return daoSession.getDbCacheDao().rx()
                .load(DbCache.generateId(id, key))
                .map(dbCache -> {
                    if (dbCache == null) {
                        return null;
                    }
                    return dbCache.getValue();
                });
    }

    public Observable<String> getProjectUserCacheValue(String projectId,String userId, String key) {
        return daoSession.getDbCacheDao().rx()
                .load(DbCache.generateId(projectId,userId, key))
                .map(dbCache -> {
                    if (dbCache == null) {
                        return null;
                    }
                    return dbCache.getValue();
                });
    }

    /**
     * Blocking form of getProjectUserCacheValue, run on the calling thread; returns null when no
     * row matches.
     */
    public String getProjectUserCacheValueSync(String projectId,String userId, String key){
        DbCache dbCache = daoSession.getDbCacheDao().load(DbCache.generateId(projectId, userId, key));
        if (dbCache != null) {
            return dbCache.getValue();
        }
        return null;
    }

    /**
     * Matches the Key column against the three-part id with SQL LIKE, so any % or _ in the id acts
     * as a wildcard and can match several rows; each match is deleted in its own transaction.
     */
    public void clearProjectCacheValue(String id,String userId,String key){
        List<DbCache> dbCacheList = daoSession.getDbCacheDao()
                .queryBuilder().where(DbCacheDao.Properties.Key
                        .like(DbCache.generateId(id,userId,key))).list();

        for (DbCache dbCache : dbCacheList){
            if (dbCache == null){
                return;
            }
            if (TextUtils.isEmpty(dbCache.getKey())){
                return;
            }
            daoSession.getDbCacheDao().deleteInTx(dbCache);
        }
    }


    /**
     * An existing row with the same generated id is overwritten, so there is at most one value per
     * id and key.
     */
    public void setUserCacheValue(String id, String key, String value) {
        DbCache dbCache = new DbCache(DbCache.generateId(id, key), value);
        daoSession.getDbCacheDao().insertOrReplaceInTx(dbCache);
    }

    public void setProjectCacheValue(String projectId,String key,String value) {
        DbCache dbCache = new DbCache(DbCache.generateId(projectId, key), value);
        daoSession.getDbCacheDao().insertOrReplaceInTx(dbCache);
    }

    public void setProjectUserCacheValue(String projectId,String userId,String key,String value){
        DbCache dbCache = new DbCache(DbCache.generateId(projectId, userId,key), value);
        daoSession.getDbCacheDao().insertOrReplaceInTx(dbCache);
    }

    /**
     * Same body as setProjectUserCacheValue; both write on the calling thread.
     */
    public void setProjectUserCacheValueSync(String projectId,String userId,String key,String value){
        DbCache dbCache = new DbCache(DbCache.generateId(projectId, userId,key), value);
        daoSession.getDbCacheDao().insertOrReplaceInTx(dbCache);
    }
}
