/*
 * Stores topic types from the network in the local database and reads them back as names and ids.
 * The database client is obtained once as a singleton. Saving maps network types to database rows
 * and writes them in one transaction. Lookups return an empty string or an empty list when the
 * input or the stored data is missing.
 */
package net.pelsator.module.topic.model.topic.local

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.YZDbClient
import net.pelsator.module.baseService.entity.topic.NetTopicGroup
import net.pelsator.module.baseService.entity.topic.NetTopicType
import net.pelsator.module.topic.model.mapper.TopicEntityMapper
import net.pelsator.module.topic.model.topic.TopicDataSource

class TopicLocalDataSource : TopicDataSource {
    private val localClient = YZDbClient.getInstance()

    fun saveTopicTypes(list: List<NetTopicType>?) {
        if (list.isNullOrEmpty())return
        // insertOrReplaceInTx writes the whole mapped list in one transaction, so a row with the
        // same key is overwritten rather than duplicated.
        localClient!!.daoSession.dbTopicTypeDao.insertOrReplaceInTx(TopicEntityMapper.toDbTypeList(list))
    }

    fun saveTopicGroups(list: List<NetTopicGroup>?) {
        if (list.isNullOrEmpty())return
    }

    fun getSyncTypeNameById(typeId: String?): String {
        if (YZTextUtils.isNull(typeId))return ""
        val type = localClient!!.daoSession.dbTopicTypeDao.load(typeId)
        // A missing row and a name rejected by YZTextUtils.isNull both give an empty string.
        return if (type == null)"" else if (YZTextUtils.isNull(type.getName())) "" else type.getName().toString()
    }

    fun getSyncTypeNameByProjectId(projectId: String?): List<String> {
        if (YZTextUtils.isNull(projectId)) {
            return emptyList()
        } else {
            // Loads every stored type and filters by project id in memory, so names come out in
            // the order loadAll returns them.
            val list = localClient!!.daoSession.dbTopicTypeDao.loadAll()
            if (list.isNullOrEmpty()){
                return emptyList()
            }else{
                var nameList:MutableList<String> = mutableListOf()
                for (type in  list){
                    if (type != null &&type.getProjectId() == projectId){
                        nameList.add(type.getName())
                    }
                }
                return nameList
            }
        }
    }
     fun getTypeNullId(): String {
        var list = localClient!!.daoSession.dbTopicTypeDao.loadAll()
        if (!list.isNullOrEmpty()){
            for (type in list){
                // Returns the id of the first type whose name exactly equals this literal. If none
                // matches or the table is empty, it falls through to an empty string.
                if (type.getName() == "无")return type.getId()
            }

        }
        return ""
    }
}
