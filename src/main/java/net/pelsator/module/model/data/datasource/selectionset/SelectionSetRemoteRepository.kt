/*
 * Queries selection sets, their groups and their entities from the server. Each method builds a
 * JSON filter, sends it as a string through SelectionSetApi from the YZNetServer singleton, and
 * maps responses to view objects with SelectionSetMapper or passes entities through unchanged.
 * Blank or empty inputs are encoded as explicit JSON null conditions.
 */
package net.pelsator.module.model.data.datasource.selectionset

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.model.data.api.SelectionSetApi
import net.pelsator.module.model.data.entity.NetEntity
import net.pelsator.module.model.data.entity.VoSelectionSet
import net.pelsator.module.model.data.entity.VoSelectionSetGroup
import net.pelsator.module.model.data.mapper.SelectionSetMapper
import org.json.JSONArray
import org.json.JSONObject
import rx.Observable

class SelectionSetRemoteRepository : SelectionDataSource {
    private val netServer = YZNetServer.getInstance()

    /** Get all  project selection sets */
    fun getProjectAllSelectionSets(projectId: String): Observable<List<VoSelectionSet>> {
        // Passes an empty string as the filter, unlike the filtered overload below, and maps with
        // the same mapper.
        return netServer.get(SelectionSetApi::class.java).getProjectSellectionSets(projectId, "").map { SelectionSetMapper.toVoSelectionSet(it) }
    }

    /** Get child Selection Groups*/
    fun getProjectSellectionSetsGroups(projectId: String, parentId: String): Observable<List<VoSelectionSetGroup>> {
        val where = JSONObject()
        val where_parentid = JSONObject()
        // Example: parentId "p1" gives {"parentId":"p1"}, while a value that YZTextUtils.isNull
        // accepts gives {"parentId":{"$eq":null}}.
        if (YZTextUtils.isNull(parentId)) {
            // JSONObject.NULL is required because org.json drops a key whose value is Kotlin null,
            // which would lose the condition.
            where_parentid.put("\$eq", JSONObject.NULL)
            where.put("parentId", where_parentid)

        } else {
            where.put("parentId", parentId)

        }
        return netServer.get(SelectionSetApi::class.java).getProjectSellectionSetsGroup(projectId, where.toString()).map { SelectionSetMapper.toVoSelectionSetGroups(it) }
    }


    /**
     * Get project  selection sets
     * @param projectId
     * @param groupId: the selection group id; "" queries selection sets whose group is null
     * @param modelList: the models of the selection sets' entities; empty queries a null model id
     * @return selection sets
     */
    fun getProjectSellectionSets(projectId: String, groupId: String, modelList: List<String>): Observable<List<VoSelectionSet>> {
        val where = JSONObject()
        // Only the exact empty string maps to a null groupId; any other value, even a blank one,
        // is matched literally.
        if ("".equals(groupId)) {
            where.put("groupId", JSONObject.NULL)
        } else {
            where.put("groupId", groupId)
        }
        val where_models = JSONObject()
        // Example: groupId "g" with models ["m1","m2"] yields
        // {"groupId":"g","entities.modelId":{"$in":["m1","m2"]}}; an empty list yields
        // {"$eq":null} instead.
        if (modelList.isEmpty()) {
            where_models.put("\$eq", JSONObject.NULL)
            where.put("entities.modelId", where_models)
        } else {
            val array_models = JSONArray()
            for (model in modelList) {
                array_models.put(model)
            }
            where_models.put("\$in", array_models)
            where.put("entities.modelId", where_models)
        }
        return netServer.get(SelectionSetApi::class.java).getProjectSellectionSets(projectId, where.toString()).map { SelectionSetMapper.toVoSelectionSet(it) }
    }

    /**
     * 获取选择集中构件信息
     * @param selectionsetId：选择集id
     * @return
     */
    fun getSelectionSetInfo(selectionsetId: String): Observable<List<NetEntity>> {
        // The identity map emits the API's entity list unchanged.
        return netServer.get(SelectionSetApi::class.java).getSelectionSetInfo(selectionsetId).map { v -> v }
    }


}
