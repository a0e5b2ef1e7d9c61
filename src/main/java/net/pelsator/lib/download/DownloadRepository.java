/*
 * Reads and writes DbDownload rows through greenDAO, scoped to the project id and user id given to
 * the constructor. Every save is stamped with those ids, and lookups and deletes filter on them
 * plus the file id. getDownloadList differs: it filters on the ids passed to it rather than the
 * stored ones.
 */
package net.pelsator.lib.download;

import java.util.Collections;
import java.util.List;

import net.pelsator.database.DaoSession;
import net.pelsator.database.DbDownloadDao;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.db.YZDbClient;
import net.pelsator.lib.db.entity.DbDownload;

/**
 * 下载业务类
 */

public class DownloadRepository {

    private String projectId;

    private String userId;

    private final DaoSession daoSession;

    public DownloadRepository(String projectId, String userId) {
        this.projectId = projectId;
        this.userId = userId;
        this.daoSession = YZDbClient.getInstance().getDaoSession();

    }

    /**
     * 插入或修改一条数据
     */
    public void insertOrReplace(DbDownload download) {
        // Overwrites whatever scope the caller set on the entity, so saved records carry this
        // repository's project and user.
        download.setBelongTo(projectId);
        download.setUserId(userId);
        daoSession.getDbDownloadDao().insertOrReplaceInTx(download);
    }


    /**
     * 通过Id获取实体
     */
    public DbDownload getEntityById(String fileId) {

        // Returns null without querying when YZTextUtils.isNull rejects the scope ids.
        if (YZTextUtils.isNull(projectId, userId)) {
            return null;
        }

        // greenDAO's unique() gives null when no row matches and throws when more than one does.
        return daoSession
                .getDbDownloadDao()
                .queryBuilder()
                .where(DbDownloadDao.Properties.UserId.eq(userId), DbDownloadDao.Properties.BelongTo.eq(projectId), DbDownloadDao.Properties.FileId.eq(fileId))
                .unique();
    }


    /**
     * 获取某个项目下某个用户的所有已下载文件
     */
    public List<DbDownload> getDownloadList(String projectId, String userId) {
        // Returns an empty list rather than null, so DownloadManager.init can loop over the result
        // without a check.
        if (YZTextUtils.isNull(projectId, userId)) {
            return Collections.emptyList();
        }

        return daoSession
                .getDbDownloadDao()
                .queryBuilder()
                .where(DbDownloadDao.Properties.UserId.eq(userId), DbDownloadDao.Properties.BelongTo.eq(projectId))
                .list();
    }


    /**
     * 根据一批文件ID,删除记录
     */
    public void clearDownloadList(List<String> fileIds) {

        // Filters on file id within this repository's project and user.
        List<DbDownload> downloadList = daoSession.getDbDownloadDao()
                .queryBuilder()
                .where(DbDownloadDao.Properties.UserId.eq(userId), DbDownloadDao.Properties.BelongTo.eq(projectId), DbDownloadDao.Properties.FileId.in(fileIds))
                .list();

        if (downloadList == null) {
            return;
        }

        // Deletes all matched rows in one transaction.
        daoSession.getDbDownloadDao().deleteInTx(downloadList);

    }

    /**
     * 根据文件ID,删除记录
     */
    public void clearDownload(String fileId) {
        // Filters on file id within this repository's project and user.
        DbDownload download = daoSession
                .getDbDownloadDao()
                .queryBuilder()
                .where(DbDownloadDao.Properties.UserId.eq(userId), DbDownloadDao.Properties.BelongTo.eq(projectId), DbDownloadDao.Properties.FileId.eq(fileId))
                .unique();
        if (download != null) {
            daoSession.getDbDownloadDao().deleteInTx(download);
        }
    }
}
