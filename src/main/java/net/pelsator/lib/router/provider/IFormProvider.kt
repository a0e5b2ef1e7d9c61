package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import rx.Observable

/**
 * 表单信息提供者
 */
interface IFormProvider:IProvider{
    /**
     * 获取统计数据
     * @param formid 表id
     */
    fun getFormStatistic(formid: String): Observable<String>

    /**
     * 根据实体ids查询关联表单
     * @param entityIds 实体Id
     */
    fun getAssociateSheet(entityIds: String): Observable<String>
}
