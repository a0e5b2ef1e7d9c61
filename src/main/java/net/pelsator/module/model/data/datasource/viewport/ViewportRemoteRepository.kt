/*
 * Builds JSON request parameters and calls ViewportApi through the shared network server to list,
 * create, read, update and delete viewports, and to list viewport groups. List and read calls
 * unwrap the response body, and create also maps that body to a VoViewPort. Delete and update turn
 * any emitted response into ResultEnum.SUCCESS. Create and update take the project id from
 * AppBaseCache, not from a parameter.
 */
package net.pelsator.module.model.data.datasource.viewport

import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.model.NetViewPort
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.baseService.yzselectitemview.VoBaseSelectItem
import net.pelsator.module.model.data.api.ViewportApi
import net.pelsator.module.model.data.entity.NetViewPortGroup
import net.pelsator.module.model.data.entity.VoViewportScreen

import org.json.JSONArray
import org.json.JSONObject

import rx.Observable

class ViewportRemoteRepository : ViewportDataSource {

    private val netServer: YZNetServer = YZNetServer.getInstance()

    /**
     * A null screen leaves paramsWhere empty, so the request sends "{}" as its filter.
     */
    fun getProjectViewports(projectId: String, screen: VoViewportScreen?): Observable<List<NetViewPort>> {
        val paramsWhere = JSONObject()
        screen?.let {
            // A null or empty group list adds no groupId condition.
            if (!screen.voViewPortGroups.isNullOrEmpty()) {
                val screenParam = JSONObject()
                // The backslash stops Kotlin from reading $in as a string template. For example,
                // if getIds returns "a" and "b", the filter becomes {"groupId":{"$in":["a","b"]}}.
                screenParam.put("\$in", JSONArray(VoBaseSelectItem.CREATOR.getIds(it.voViewPortGroups)))
                paramsWhere.put("groupId", screenParam)
            }
            // The inner it is the selected node, which shadows the screen. This createdBy
            // condition is added whether or not the group condition was, so both can appear in one
            // filter.
            it.selectdNode?.let{
                paramsWhere.put("createdBy", it.id)
            }
        }


        // The where filter goes to the API as a JSON string.
        return netServer.get(ViewportApi::class.java)
                .getProjectViewports(projectId, paramsWhere.toString())
                .map { it.body() }
    }

    /**
     * Name, group and project id are always sent. Remark, position, model ids and picture are
     * added only when they are non-empty.
     */
    fun createViewport(title: String, groupId: String, remark: String,
                       modelIds: List<String>,info :FileInfo?, posw:String?): Observable<VoViewPort> {
        val paramsJson = JSONObject()
        paramsJson.put("name", title)  //视图名
        paramsJson.put("groupId", groupId)  //分组id
        paramsJson.put("projectId", AppBaseCache.getInstance().belongtoId) //项目id
        if (!TextUtils.isEmpty(remark)) paramsJson.put("remark", remark)  //备注
        // TextUtils.isEmpty is true for both null and "", so a null posw is omitted.
        if (!TextUtils.isEmpty(posw)) paramsJson.put("posmes", posw)  //位置信息
        if (modelIds.isNotEmpty()) paramsJson.put("modelIds", JSONArray(modelIds)) //模型id列表
       // Comparing the safe-call chain with true skips a null info, null pictures or an empty
       // list, and the !! depends on that check. Only the first picture is serialized.
       if(info?.pictures?.isNotEmpty() == true)paramsJson.put("picture", JsonSerializer.getInstance().serialize(info.pictures!![0]))//视图缩略图

        return netServer.get(ViewportApi::class.java)
                .postViewport(RequestBodyUtils.toJsonBody(paramsJson.toString()))
                .map { it.body() }
                .map { BaseEntityMapper.toVoViewPort(it) }
    }

    fun getViewport(viewportId: String): Observable<NetViewPort> {
        return netServer.get(ViewportApi::class.java)
                .getViewport(viewportId)
                .map { it.body() }
    }

    /**
     * Any emitted response, whatever its content, becomes ResultEnum.SUCCESS.
     */
    fun deleteViewport(viewportId: String): Observable<ResultEnum> {
        return netServer.get(ViewportApi::class.java)
                .deleteViewport(viewportId)
                .map { ResultEnum.SUCCESS }
    }

    /**
     * Sends only name, groupId, projectId and, when non-empty, remark. Model ids, position and
     * picture are not part of an update.
     */
    fun updateViewport(viewportId: String, title: String, groupId: String,
                       remark: String): Observable<ResultEnum> {
        val paramsJson = JSONObject()
        paramsJson.put("name", title) //视图名
        paramsJson.put("groupId", groupId) //分组id
        paramsJson.put("projectId", AppBaseCache.getInstance().belongtoId) //项目id
        if (!TextUtils.isEmpty(remark)) paramsJson.put("remark", remark)  //备注
        return netServer.get(ViewportApi::class.java)
                .putViewport(viewportId, RequestBodyUtils.toJsonBody(paramsJson.toString()))
                .map { ResultEnum.SUCCESS }
    }

    /**
     * 获得某项目下所有视图分组信息
     */
    fun getProjectViewportGroups(projectId: String): Observable<List<NetViewPortGroup>> {
        // An empty string is passed as the second API argument.
        return netServer.get(ViewportApi::class.java).
                getProjectViewportGroups(projectId,"")
                .map {  it.body() }
    }
}
