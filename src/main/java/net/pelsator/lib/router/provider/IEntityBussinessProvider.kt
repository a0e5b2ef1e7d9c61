package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import rx.Observable

/**
 * 实体信息服务提供者
 */

interface IEntityBussinessProvider: IProvider {

    /**
     * 获取关联信息汇总
     * @param filename .ifc文件名
     * @param entityIds 实体id
     */
    fun getEntityAssociateBussiness(filename: String,entityIds:String,isFilterUser: Boolean): Observable<String>
}
