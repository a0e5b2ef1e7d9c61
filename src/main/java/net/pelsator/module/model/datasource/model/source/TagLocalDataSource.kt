/*
 * Keeps model tags and tag types per project in the local database and reads them back as
 * Observables of network-form objects, with ModelMapper converting in both directions. Each save
 * replaces the project's whole set: the project's existing rows are deleted, then the new list is
 * inserted. Tags and tag types follow the same pattern.
 */
package net.pelsator.module.model.datasource.model.source

import net.pelsator.database.DaoSession
import net.pelsator.database.DbModelTagDao
import net.pelsator.database.DbModelTagTypeDao
import net.pelsator.lib.db.YZDbClient
import net.pelsator.module.model.data.datasource.tag.TagsDataSource
import net.pelsator.module.model.data.entity.NetModelTag
import net.pelsator.module.model.data.entity.NetModelTagType
import net.pelsator.module.model.data.mapper.ModelMapper
import rx.Observable

class TagLocalDataSource : TagsDataSource {

    private val daoSession: DaoSession


    init {
        // The session is taken once at construction from YZDbClient.getInstance() and serves every
        // query below.
        daoSession = YZDbClient.getInstance().daoSession
    }

    fun getModelTagTypesByProjectId(projectId: String): Observable<List<NetModelTagType>> {
        // The query runs when the Observable is subscribed, and each emitted row list is mapped to
        // NetModelTagType objects.
        return daoSession.dbModelTagTypeDao.queryBuilder()
                .where(DbModelTagTypeDao.Properties.ProjectId.eq(projectId)).rx().list().map {
            ModelMapper.fromDbModelTagTypes(it)
        }
    }

    fun getModelTagsByProjectId(projectId: String): Observable<List<NetModelTag>> {
        return daoSession.dbModelTagDao.queryBuilder()
                .where(DbModelTagDao.Properties.ProjectId.eq(projectId)).rx().list().map {
            ModelMapper.fromDbModelTags(it)
        }
    }

    fun saveToDataBaseType(projectId: String, boModelTagTypes: List<NetModelTagType>) {
        // This runs synchronously on the calling thread. Because the old rows are deleted first,
        // types missing from the new list disappear, and an empty list clears the project.
        val boList = daoSession.dbModelTagTypeDao.queryBuilder()
                .where(DbModelTagTypeDao.Properties.ProjectId.eq(projectId)).list()
        boList?.let {
            if (it.isNotEmpty()) {
                daoSession.dbModelTagTypeDao.deleteInTx(boList)
            }
        }

        // The cast requires the caller's list to be a MutableList at runtime; otherwise it throws
        // ClassCastException.
        val boModelTagTypeList = ModelMapper.toDbModelTagTypes(boModelTagTypes as MutableList<NetModelTagType>)
        boModelTagTypeList?.let {
            if (boModelTagTypeList.isNotEmpty()) {
                daoSession.dbModelTagTypeDao.insertOrReplaceInTx(boModelTagTypeList)
            }
        }

    }

    /**
     * Same delete-then-insert replacement as saveToDataBaseType, applied to tags.
     */
    fun saveToDataBaseTag(projectId: String, boModelTags: List<NetModelTag>) {
        val boList = daoSession.dbModelTagDao.queryBuilder()
                .where(DbModelTagDao.Properties.ProjectId.eq(projectId)).list()
        boList?.let {
            if (it.isNotEmpty()) {
                daoSession.dbModelTagDao.deleteInTx(boList)
            }
        }

        val boModelTagList = ModelMapper.toDbModelTags(boModelTags as MutableList<NetModelTag>)
        boModelTagList?.let {
            if (boModelTagList.isNotEmpty()) {
                daoSession.dbModelTagDao.insertOrReplaceInTx(boModelTagList)
            }
        }
    }
}
