/*
 * Stores and searches project, enterprise and circle lists in the local database through generated
 * DAOs. It converts between database rows and view objects with ProjectEntityMapper. The save
 * methods delete all rows, then insert the given list in one transaction. The fuzzy searches wrap
 * the word in LIKE wildcards against the SortName column and return an RxJava Observable of mapped
 * rows. getProjectSync queries on the calling thread instead.
 */
package net.pelsator.module.user.project.model.project.local

import net.pelsator.database.DbCirclesDao
import net.pelsator.database.DbEnterpriseDao
import net.pelsator.database.DbProjectDao
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.YZDbClient
import net.pelsator.module.user.project.model.entity.VoCircles
import net.pelsator.module.user.project.model.entity.VoEnterprise
import net.pelsator.module.user.project.model.entity.VoProject
import net.pelsator.module.user.project.model.mapper.ProjectEntityMapper
import net.pelsator.module.user.project.model.project.ProjectDataSource
import rx.Observable

class ProjectLocalDataRepository : ProjectDataSource {
    /**
     * The !! makes construction throw if getInstance returns null.
     */
    private val dbClient: YZDbClient = YZDbClient.getInstance()!!

    /**
     * 数据库模糊查询圈子
     */
    fun fuzzyQueryCirclrs(_word: String) : Observable<List<VoCircles>> {
        // Returns an empty list without touching the database when YZTextUtils.isNull accepts the
        // word.
        if (YZTextUtils.isNull(_word)) return rx.Observable.just(emptyList<VoCircles>())
        // For the word "ab" the pattern is "%ab%", which matches any SortName containing ab. A %
        // or _ in the word also acts as a wildcard.
        val word = "%$_word%"
        return dbClient.daoSession
                .dbCirclesDao
                .queryBuilder()
                .where(DbCirclesDao.Properties.SortName.like(word))
                .rx().list()
                .map(ProjectEntityMapper::fromDbCircles)
    }

    /**
     * 数据库保存项目列表
     */
    fun saveProjects(projects: List<VoProject>?) {
        // The table is cleared before the null or empty check, so saving an empty list leaves no
        // cached projects.
        dbClient.daoSession.dbProjectDao.deleteAll()
        if (projects == null || projects.isEmpty()) return
        dbClient.daoSession.dbProjectDao.insertOrReplaceInTx(ProjectEntityMapper.toDbProjects(projects))
    }

    /**
     * 数据库查询项目
     */
    fun getProjectSync(id: String): VoProject? {
        // unique() yields null when no row has this id, and the mapper then receives that null.
        return if (YZTextUtils.isNull(id)) {
            null
        } else ProjectEntityMapper.fromDbProject(dbClient.daoSession.dbProjectDao.queryBuilder().where(DbProjectDao.Properties.Id.eq(id)).unique())

    }

    /**
     * 数据库模糊查询项目
     */
    fun fuzzyQueryProjects(_word: String): Observable<List<VoProject>> {
        if (YZTextUtils.isNull(_word)) return rx.Observable.just(emptyList<VoProject>())
        val word = "%$_word%"

        return dbClient.daoSession
                .dbProjectDao
                .queryBuilder()
                .where(DbProjectDao.Properties.SortName.like(word))
                .rx().list()
                .map(ProjectEntityMapper::fromDbProjects)
    }

    /**
     * 数据库模糊查询企业
     */
    fun fuzzyQueryEnterprises(_word: String): Observable<List<VoEnterprise>> {
        if (YZTextUtils.isNull(_word)) return rx.Observable.just(emptyList<VoEnterprise>())
        val word = "%$_word%"

        return dbClient.daoSession
                .dbEnterpriseDao
                .queryBuilder()
                .where(DbEnterpriseDao.Properties.SortName.like(word))
                .rx().list()
                .map(ProjectEntityMapper::fromDbEnterprises)
    }

    /**
     * 数据库保存企业列表
     */
    fun saveEnterprises(enterprises: List<VoEnterprise>?){
        // The table is cleared first, so a null or empty list empties the enterprise cache.
        dbClient.daoSession.dbEnterpriseDao.deleteAll()
        if (enterprises == null || enterprises.isEmpty()) return
        dbClient.daoSession.dbEnterpriseDao.insertOrReplaceInTx(ProjectEntityMapper.toDbEnterprises(enterprises))
    }

    /**
     * 数据库保存圈子列表
     */
     fun saveCircles(circles: List<VoCircles>?) {
        // Unlike saveProjects and saveEnterprises, a null or empty list returns before deleteAll,
        // so the previously stored circles stay.
        if (circles == null || circles.isEmpty()) return
        dbClient.daoSession.dbCirclesDao.deleteAll()
        dbClient.daoSession.dbCirclesDao.insertOrReplaceInTx(ProjectEntityMapper.toDbCircles(circles))
    }
}
