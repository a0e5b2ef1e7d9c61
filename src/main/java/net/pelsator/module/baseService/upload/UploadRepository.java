/*
 * Reads and writes upload rows through the shared greenDAO session. Lookups and writes are scoped
 * to the project and user given at construction, except getDownloadList, which takes its own ids,
 * and clearDownload, which matches by md5 alone.
 */
package net.pelsator.module.baseService.upload;

import java.util.Collections;
import java.util.List;

import net.pelsator.database.DaoSession;
import net.pelsator.database.DbUploadDao;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.db.YZDbClient;
import net.pelsator.lib.db.entity.DbUpload;

public class UploadRepository  {
    private final DaoSession daoSession;
    private String userId,projectId;
    public UploadRepository( String projectId,String userId) {
        this.projectId = projectId;
        this.userId = userId;
        // The session is fetched once, and every method reuses it.
        daoSession= YZDbClient.getInstance().getDaoSession();
    }

    /**
     * The entity passed in is modified so that any saved row belongs to this repository's project
     * and user.
     */
    public void insertOrReplace(DbUpload entity) {
        entity.setBelongTo(projectId);
        entity.setUserId(userId);
        daoSession.getDbUploadDao().insertOrReplaceInTx(entity);
    }

    public DbUpload getEntityById(String md5){
        if(YZTextUtils.isNull(projectId,userId,md5)){
            return null;
        }
        // unique() returns null when no row matches. It throws if more than one row matches.
        return  daoSession.getDbUploadDao().queryBuilder().where(
                DbUploadDao.Properties.UserId.eq(userId),
                DbUploadDao.Properties.BelongTo.eq(projectId),
                DbUploadDao.Properties.Md5.eq(md5)).unique();
    }

    /**
     * Uses its parameters, not the fields. An empty list is returned when either id is null.
     */
    public List<DbUpload> getDownloadList(String projectId,String userId){
        if(YZTextUtils.isNull(projectId,userId)){
            return Collections.emptyList();
        }
        return  daoSession.getDbUploadDao().queryBuilder().where(
                DbUploadDao.Properties.UserId.eq(userId),
                DbUploadDao.Properties.BelongTo.eq(projectId)).list();
    }

    public void clearDownload(String md5){
        // This query is not limited by user or project, so it matches any row with the same md5.
        DbUpload downloadModel = daoSession.getDbUploadDao().queryBuilder().where(DbUploadDao.Properties.Md5.eq(md5)).unique();
        if(downloadModel != null) {
            daoSession.getDbUploadDao().deleteInTx(downloadModel);
        }
    }
}
