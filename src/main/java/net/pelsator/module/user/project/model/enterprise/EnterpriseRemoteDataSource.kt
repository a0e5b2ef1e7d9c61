/*
 * Fetches enterprise model totals, project totals and the overview from the account service's
 * statistics endpoint through EnterpriseApi. Each method wraps one value in a JSON array that is
 * sent as the dimensions query, and it maps an unsuccessful HTTP response to a null emission.
 */
package net.pelsator.module.user.project.model.enterprise

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.user.project.model.entity.overview.NetEnterpriseOverview
import net.pelsator.module.user.project.model.entity.statistic.NetEnterpriseModelTotal
import net.pelsator.module.user.project.model.entity.statistic.NetEnterpriseProjectTotal

import org.json.JSONArray
import org.json.JSONException

import rx.Observable

/**
 * 企业管理后台首页数据实现
 */
class EnterpriseRemoteDataSource : EnterpriseDataSource {

    private val netServer : YZNetServer = YZNetServer.getInstance()

    /**
     * 全部企业模型个数
     */
    fun getEnterpriseModelTotal(parentId: String,modelCount: Boolean,parent:String): Observable<NetEnterpriseModelTotal?> {
        // When YZTextUtils.isNull flags the ids, an empty Observable is returned, so no request is
        // made and subscribers see completion with no value.
        if (YZTextUtils.isNull(parentId,parent)) return Observable.empty()
        val array: JSONArray?= JSONArray()
        try {
            array?.put(parent)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The array serializes to a one-element JSON list, so a parent of "dept" gives dimensions
        // ["dept"]; modelCount is sent as the model_count flag.
        return netServer.get(EnterpriseApi::class.java).getEnterpriseModelCount(array.toString(),parentId,modelCount)
                .map { if (it.isSuccessful) it.body() else null }
    }

    /**
     * 全部企业项目个数
     */
    fun getEnterpriseProjectTotal(parentId: String,parent:String): Observable<NetEnterpriseProjectTotal?> {
        if (YZTextUtils.isNull(parentId,parent)) return Observable.empty()
        val array: JSONArray?= JSONArray()
        try {
            array?.put(parent)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return netServer.get(EnterpriseApi::class.java).getEnterpriseProjCount(array.toString(),parentId)
                .map { if (it.isSuccessful) it.body() else null }
    }


    fun getEnterpriseOverview(parentId: String,province: String): Observable<NetEnterpriseOverview?> {
        // Only parentId is checked here, and province goes into the array as given.
        if (YZTextUtils.isNull(parentId)) return Observable.empty()
        val array: JSONArray?= JSONArray()
        try {
            array?.put(province)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return netServer.get(EnterpriseApi::class.java).getEnterpriseOverview(array.toString(),parentId)
                .map { if (it.isSuccessful) it.body() else null }
    }
}
