package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import rx.Observable

/**
 * All results come back as strings. For getInspectStatisticsByCategory, category is passed as the
 * String "0", "1" or "2" for profession, location or system, not as an Int.
 */
interface IStatshowDataProvider:IProvider{
    /**
     * 返回列表统计根据分类识别 0，返回所属专业列表，1所属部位、2所属系统
     * @param projectId, category
     */
    fun getInspectStatisticsByCategory(projectId: String, category: String): Observable<String>

    /**
     * 返回计划中进度等相关信息 out: {"status","deviation","size","current","name","otherSize","viewSize","shortName","full","id"}
     * @param projectId
     */
    fun getPlanStatisticsByProjectId(projectId: String, id: String): Observable<String>

    /**
     * 返回计划中进度等相关信息 out: {"otherSize","viewSize","matchSize"}
     * @param projectId
     */
    fun getTaskStatisticsByProjectId(projectId: String): Observable<String>

    /**
     * 根据当前项目id获取该项目所有任务类型的统计数量
     * @param projectId 项目id
     */
    fun getTopicTypeByProjectId(projectId: String): List<String>

    /**
     * 根据当前任务id获取当前权限下已处理和未处理
     * @param topicId 项目id
     */
    fun getTopicTypeById(topicId: String): String
}
