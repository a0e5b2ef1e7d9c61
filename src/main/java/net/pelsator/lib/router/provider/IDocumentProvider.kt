package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import rx.Observable

/**
 * 文件服务
 */
interface IDocumentProvider: IProvider{
    /**
     * 根据父文件夹查询
     * @param parentId 父id
     * @param projectId 项目ID
     * @return p DocStructureTb list
     */
    fun getDocumentsByParentId(parentId: String, projectId: String): Observable<String>

    /**
     * 创建文件
     * @param parentId 父文件夹
     * @param name 名称
     * @param content 内容
     * @param type 文件类型
     * @return
     */
    fun createFile(parentId: String, name: String, content: String, type: String): Observable<String>

    /**
     * 更新文件
     * @param dataId
     * @param content
     * @return
     */
    fun updateFile(dataId: String, content: String): Observable<String>
}
