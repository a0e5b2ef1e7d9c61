package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import rx.Observable

/**
 * 用户信息提供者
 */
interface IUserProvider:IProvider{
    /**
     * 获取当前用户名称
     * @param userId 用户Id
     * @return 用户名称
     */
    fun getUserName(userId: String): String?

    /**
     * 获取当前用户名称
     * @param userId 用户Id
     * @return 用户显示名称 带职务
     */
    fun getUserShowName(userId: String): String?

    /**
     * 获取当前用户名称
     * @param userId 用户Id
     * @return 用户昵称
     */
    fun getUserNickName(userId: String): String?

    /**
     * 获取当前用户显示名称
     * @param userIds 用户Id
     * @return 用户显示名称 带职务
     */
    fun getUserShowName(userIds: List<String>): String?

    /**
     * 获取用户显示名称列表
     * @param userIds 用户Id
     * @return 用户显示名称 列表
     */
    fun getUserNameList(userIds: List<String>): List<String>?

    /**
     * 获取用户显示名称列表
     * @param userIds 用户Id
     * @return 用户显示名称 列表
     */
    fun getUserShowNameList(userIds: List<String>): List<String>?

    /**
     * 通过用户Id获取用户头像
     * @param userId 用户Id
     * @return 用户头像
     */
    fun getUserAvator(userId: String): String?

    /**
     * 获取当前用户信息
     * @param userId 用户Id
     * @return 用户信息
     */
    fun getJsonUser(userId: String): String?

    /**
     * 获取组织名称
     * @param userId 用户Id
     * @return 组织名称
     */
    fun getStructureName(userId: String): String?

    /**
     * 检查图片水印
     * @param sealId
     * @param user
     * @return
     */
    fun checkSeal(sealId: String, user: String): Observable<String>

    /**
     * 上传亲笔签名
     * @param signText 文件路径
     * @return
     */
    fun uploadUserSign(signText: String): Observable<String>

    /**
     * 获取所有签章列表
     * @param sealIds
     * @return
     */
    fun getSeals(sealIds: List<String>?): Observable<String>
}
