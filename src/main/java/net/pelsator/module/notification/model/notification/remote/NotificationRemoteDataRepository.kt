/*
 * Builds query filters for the notification API and maps its responses into view entities or a
 * ResultEnum. Filters are plain maps serialized to JSON, scoped to the given project and to the
 * cached user id as recipient. Listing and multi-group mark-all-read take two requests:
 * queryParams is sent first and the _id of its response feeds a follow-up call via flatMap. Writes
 * map any emitted response to SUCCESS.
 */
package net.pelsator.module.notification.model.notification.remote

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.notification.model.api.NotificationApi
import net.pelsator.module.notification.model.entity.OrBean
import net.pelsator.module.notification.model.entity.VoNotification
import net.pelsator.module.notification.model.entity.VoNotificationClassify
import net.pelsator.module.notification.model.mapper.NotificationEntityMapper
import net.pelsator.module.notification.model.notification.NotificationDataSource
import org.json.JSONObject
import rx.Observable

/**
 * @des:Implements from notification remote data source.
 */
class NotificationRemoteDataRepository : NotificationDataSource{
    /**
     * Both singletons are fetched once per repository, but userId is read from the cache on each
     * call, so a change of cached user applies to the next request.
     */
    private val netServer = YZNetServer.getInstance()
    private val appBaseCache = AppBaseCache.getInstance()


    fun getNotificationClassify(category: String,types: List<String>, projectId: String):
            Observable<VoNotificationClassify?>{
        val userId = appBaseCache.userId
        val map = mutableMapOf<String, Any>()
        map["projectId"] = projectId
        // Category is added only when YZTextUtils.isNull rejects it as empty; otherwise the filter
        // does not restrict by category.
        if (!YZTextUtils.isNull(category))map["category"]=category
        map["visible"] = true
        map["read"] = false
        map["to"]=userId
        val typeMap=mutableMapOf<String,Any>()
        // The type filter takes the form {"$in": types}; the backslash stops Kotlin from reading
        // $in as a string template.
        typeMap["\$in"]=types
        map["type"]=typeMap
        return netServer.get(NotificationApi::class.java)
                .getNotificationClassify(JsonSerializer.getInstance().serialize(map))
                .map(NotificationEntityMapper::toVoNotificationClassify)
    }

    fun getNotifications(orBeanlist: List<OrBean>, projectId: String):Observable<List<VoNotification>>{
        val map = mutableMapOf<String, Any>()
        val userId = appBaseCache.userId
        //for notifications loading.
        val notificationMap = mutableMapOf<String, Any>()
        notificationMap["projectId"] = projectId
        // With an empty orBeanlist no $or clause is added, so the filter holds only project,
        // recipient and visibility.
        if (orBeanlist.isNotEmpty()){
            val orList=ArrayList<Any>()
            orBeanlist.forEach {
                val typeMap = mutableMapOf<String, Any>()
                val orMap=mutableMapOf<String,Any>()
                // Each OrBean becomes one alternative; two beans give $or: [{type: {$in: ...},
                // category: ...}, {...}], one entry per group.
                orMap["\$in"]=it.type
                typeMap["type"]=orMap
                typeMap["category"]=it.category
                orList.add(typeMap)
            }
            notificationMap["\$or"]=orList
        }
        notificationMap["to"] = userId
        notificationMap["visible"] = true
        // The filter is serialized here and the outer map serialized again, so data travels as a
        // JSON string rather than a nested object.
        map["data"] = JsonSerializer.getInstance().serialize(notificationMap)
        return netServer.get(NotificationApi::class.java)
                .queryParams(RequestBodyUtils.toRequestBody(JsonSerializer.getInstance().serialize(map)))
                .flatMap { netServer.get(NotificationApi::class.java).getNotifications(it._id)}
                .map(NotificationEntityMapper::toVoNotifications)
    }

    fun setNotificationRead(id: String): Observable<ResultEnum> {
        val obj = JSONObject()
        obj.put("read", true)
        return netServer.get(NotificationApi::class.java)
                .updateNotification(id, RequestBodyUtils.toRequestBody(obj.toString()))
                .map { ResultEnum.SUCCESS}
    }

    fun setAllNotificationRead(orBeanlist: List<OrBean>, projectId: String):Observable<ResultEnum>{
        val map = mutableMapOf<String, Any>()
        val userId = appBaseCache.userId
        //where condition of the notifications to mark as read.
        val notificationMap = mutableMapOf<String, Any>()
        notificationMap["projectId"] = projectId
        // Two or more beans produce an $or clause as in getNotifications; a single bean is written
        // as top-level category and type fields instead.
        if (orBeanlist.isNotEmpty()&&orBeanlist.size>1){
            val orList=ArrayList<Any>()
            orBeanlist.forEach {
                val typeMap = mutableMapOf<String, Any>()
                val orMap=mutableMapOf<String,Any>()
                orMap["\$in"]=it.type
                typeMap["type"]=orMap
                typeMap["category"]=it.category
                orList.add(typeMap)
            }
            notificationMap["\$or"]=orList
        }else if (orBeanlist.isNotEmpty()&&orBeanlist.size==1){
            val orMap=mutableMapOf<String,Any>()
            notificationMap["category"]=orBeanlist[0].category
            orMap["\$in"]=orBeanlist[0].type
            notificationMap["type"]=orMap
        }
        // Unlike getNotifications, this filter has no visible=true condition.
        notificationMap["to"] = userId
        map["data"] = JsonSerializer.getInstance().serialize(notificationMap)
        val bodyObject=JSONObject()
        bodyObject.put("read",true)
        // Only the multi-bean case uses the queryParams round trip; one bean or none sends the
        // filter straight to updateTypeNotification, and with none it holds just projectId and to.
        return if (orBeanlist.isNotEmpty()&&orBeanlist.size>1){
            netServer.get(NotificationApi::class.java)
                    .queryParams(RequestBodyUtils.toJsonBody(JsonSerializer.getInstance().serialize(map)))
                    .flatMap {
                        netServer.get(NotificationApi::class.java)
                                .updateAllNotification(it._id, RequestBodyUtils.toJsonBody(bodyObject.toString()))
                    }
                    .map { ResultEnum.SUCCESS}
        }else{
            netServer.get(NotificationApi::class.java)
                    .updateTypeNotification(JsonSerializer.getInstance().serialize(notificationMap), RequestBodyUtils.toJsonBody(bodyObject.toString()))
                    .map { ResultEnum.SUCCESS }
        }
    }

    fun deleteNotification(id: String):Observable<ResultEnum>{
        return netServer.get(NotificationApi::class.java)
                .deleteNotification(id)
                .map { ResultEnum.SUCCESS }
    }
}
