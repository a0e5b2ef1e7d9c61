/*
 * Fetches component print data (report templates, the print logo and entities) from the server.
 * Each method gets an API interface from the YZNetServer singleton, encodes any filter as a JSON
 * string and maps each response to its body. No other state is kept, so the calls need no order.
 */
package net.pelsator.module.model.data.datasource.print

import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.model.NetComponentLogo
import net.pelsator.module.baseService.entity.model.NetComponentPrintModel
import net.pelsator.module.model.data.api.ComponentPrintApi
import net.pelsator.module.model.data.api.EntityApi
import net.pelsator.module.model.data.entity.NetEntity
import org.json.JSONArray
import org.json.JSONObject
import rx.Observable

class ComponentPrintRemoteRepository : ComponentPrintDataSource {
    private val netServer = YZNetServer.getInstance()

    /** Get component print information(报告模版) */
    fun getComponentPrintModels(projectId: String): Observable<List<NetComponentPrintModel>> {
        return netServer.get(ComponentPrintApi::class.java).getComponentPrintModels(projectId).map { it.body() }
    }

    /** Get component print logo */
    fun getComponentPrintLogo(projectId: String): Observable<NetComponentLogo> {
        val where = JSONObject()
        where.put("hostId", projectId)
        // Sends the one-key filter {"hostId": projectId} in its string form.
        return netServer.get(ComponentPrintApi::class.java).getComponentPrintLogo(where.toString()).map { it.body() }
    }

    /** Get entities whose uuid and modelId are in the given lists */
    fun getEntitiesByUUids(projectId: String, uuids: List<String>, modelIds: List<String>): Observable<List<NetEntity>> {
        val obj = JSONObject()
        val where_uuid = JSONObject()
        // The escaped \$ yields a literal $in: uuids ["a"] and modelIds ["m"] give
        // {"uuid":{"$in":["a"]},"modelId":{"$in":["m"]}}.
        where_uuid.put("\$in", JSONArray(uuids))
        obj.put("uuid", where_uuid)
        val where_modelIds = JSONObject()
        where_modelIds.put("\$in", JSONArray(modelIds))
        obj.put("modelId", where_modelIds)
        // The entity lookup goes through EntityApi rather than the print API.
        return netServer.get(EntityApi::class.java).getProjectEntities(projectId, obj.toString()).map { it.body() }
    }
}
