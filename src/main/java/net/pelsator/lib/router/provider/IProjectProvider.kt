package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import rx.Observable

/**
 * 项目相关信息提供者
 */
interface IProjectProvider:IProvider{
    /**
     * 获取项目名称
     * @param projectId 项目id
     * @return 项目名称
     */
    fun getProjectNameSync(projectId: String): String

    /**
     * 获取项目描述
     * @param projectId 项目id
     * @return 项目描述
     */
    fun getProjectDescription(projectId: String): String

    /**
     * 获取项目所有模块(ModuleTb)
     * @param projectId 项目id
     * @return 项目模块
     */
    fun getModules(projectId: String): Observable<String>

    /**
     * 设置当前选中的项目
     * @param projectId 项目id
     */
    fun setRecentProject(projectId: String)
}
