package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import rx.Observable

/**
 *模型信息服务提供者
 */
interface IModelProvider: IProvider{

    /**
     * 获取模型信息
     * @param modelId 模型ID
     */
    fun getModel(modelId: String): String?

    /**
     * 获取多个模型信息
     * @param ids 模型ID列表
     */
    fun getModels(ids: List<String>): String?

    /**
     * 获取选择集信息
     * @param projectId 项目Id
     */
    fun getSelectionSetInfo(projectId: String): Observable<String>

    /**
     * 根据关联信息模型Id获取实体信息列表
     * @param associateId 关联Id
     */
    fun getEntityInfo(associateId: String): Observable<String>
}
