/*
 * Wraps ContactSheetRepository calls in RxJava 1 Observables for contact sheets. It fills in the
 * project id (belongtoId) and user id, read from AppBaseCache when each method is called. Read
 * calls turn each NetContactSheet into a VoContactSheetInfo through a fresh ContactSheetInfoMapper
 * and the userProvider resolved through ARouter when the manager is built. The two public filter
 * methods dispatch on ContactSheetScreenTypeEnum to private list loaders that all share one map
 * shape. Write calls that succeed post an EventBus event as a side effect of the emission, and
 * nothing reaches the server until the returned Observable is subscribed.
 */
package net.pelsator.module.contactsheet.model.manager

import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.model.BaseRemoteDataRepository
import net.pelsator.module.contactsheet.event.ContactSheetReadEvent
import net.pelsator.module.contactsheet.event.ContactSheetStateChangeEvent
import net.pelsator.module.contactsheet.model.contactsheet.source.ContactSheetRepository
import net.pelsator.module.contactsheet.model.entity.NetContactSheet
import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetResultEnum
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetScreenTypeEnum
import net.pelsator.module.contactsheet.model.mapper.ContactSheetInfoMapper
import org.greenrobot.eventbus.EventBus
import rx.Observable

class ContactSheetManager {
    /**
     * Each manager builds its own repository instance rather than sharing one.
     */
    private val contactSheetRepository: ContactSheetRepository = ContactSheetRepository()
    private val baseRepository: BaseRemoteDataRepository = BaseRemoteDataRepository()
    /**
     * Looked up once, when the manager is constructed, from the "/user/provider" route. It is
     * internal so that ProjectContactSheetListReceivedByReadMapper can reach it. Every mapping
     * casts it to IUserProvider inside an Rx map, so a wrong or null value reaches subscribers as
     * onError instead of failing at construction.
     */
    internal val userProvider = ARouter.getInstance().build("/user/provider").navigation()
    /**
     * 获取联络单文件
     * [id] 联络单id
     */
    fun getContactSheetFile(id: String): Observable<String> {
        // Passes the repository stream through with no mapping and no event.
        return contactSheetRepository.getContactSheetFile(id)
    }

    /**
     * 发起联络单，填写审批界面。
     * [title] 标题
     * [content] 详细描述
     * [recevId] 发起对象
     * [ccIds] 抄送对象
     * [flag] 是否回复
     */
    fun previewContactSheet(title: String, content: String, recevId: String, ccIds: List<String>, flag: Boolean): Observable<String> {
        // belongtoId is read when this method is called and fixed into the repository call, so a
        // later cache change does not affect this Observable; a preview posts no event.
        return contactSheetRepository
                .previewContactSheet(AppBaseCache.getInstance().belongtoId, title, content, recevId, ccIds, flag)
    }

    /**
     * 获取联络单详情内容
     * [contactSheetId] 联络单id
     * *
     * @return 联络单概略信息
     */
    fun getContactSheetDetailInfo(contactSheetId: String): Observable<VoContactSheetInfo> {
        // Loads the sheet, then emits it unchanged after the getOrganizations step. That step
        // emits one success, and its value is dropped by the map back to netContactSheet. A null
        // projectId makes the !! throw, which ends the stream with onError.
        return contactSheetRepository
                .getContactSheetDetailInfoById(contactSheetId)
                .flatMap { netContactSheet ->
                    if (netContactSheet == null)
                        // When the first lookup emits null, the same id is requested again and
                        // each item of that second request is replaced by null, so the mapper
                        // below receives null.
                        contactSheetRepository.getContactSheetDetailInfoById(contactSheetId)
                                .flatMap { Observable.just(null as NetContactSheet?) }
                    else
                        getOrganizations(netContactSheet.projectId!!)
                                .map { netContactSheet }
                }
                .map(
                        { netContactSheet ->
                            ContactSheetInfoMapper().toVo(AppBaseCache.getInstance(), userProvider as IUserProvider, netContactSheet)
                        }
                )
    }

    /**
     * 更新联络单已读状态
     */
    fun updateContactSheetReadState(id: String): Observable<ContactSheetResultEnum> {
        // ContactSheetReadEvent is posted only for RESULT_SUCCESS. Because it runs in doOnNext, it
        // fires before the subscriber's onNext and on whichever thread emits; other results and
        // errors post nothing.
        return contactSheetRepository.updateContactSheetReadState(id)
                .doOnNext {
                    if (it == ContactSheetResultEnum.RESULT_SUCCESS)
                        EventBus.getDefault().post(ContactSheetReadEvent())
                }
    }

    /**
     * 模糊查询已查收联络单列表
     * [word] 模糊查询的字段
     * *
     * @return 查询得到的联络单列表
     */
    fun getReceivedQueryContactSheetList(word: String): Observable<List<VoContactSheetInfo>> {
        // Queries getProjectQueryContactSheetsByToOrCcOrPath with the fixed scope "received" and
        // sort "-time". Each item goes through toVo with !!, so a single null result fails the
        // whole list via onError. An empty source gives an empty list, not an error.
        return contactSheetRepository.getProjectQueryContactSheetsByToOrCcOrPath(AppBaseCache.getInstance().belongtoId,
                AppBaseCache.getInstance().userId, word, "received", "-time")
                .map { list ->
                    val listRet = ArrayList<VoContactSheetInfo>()
                    if (list.isNotEmpty()) {
                        list.mapTo(listRet) {
                            ContactSheetInfoMapper().toVo(AppBaseCache.getInstance(), userProvider as IUserProvider, it)!!
                        }
                    }
                    return@map listRet
                }
    }


    /**
     * 搜索已发送联络单列表
     * [word] 要搜索的内容
     * *
     * @return 搜索得到的联络单列表
     */
    fun getPostedQueryContactSheetList(word: String): Observable<List<VoContactSheetInfo>> {
        // Same shape as the received search, but it uses getProjectQueryContactSheetsByFrom with
        // scope "send".
        return contactSheetRepository.getProjectQueryContactSheetsByFrom(AppBaseCache.getInstance().belongtoId,
                AppBaseCache.getInstance().userId, word, "send", "-time")
                .map { list ->
                    val listRet = ArrayList<VoContactSheetInfo>()
                    if (list.isNotEmpty()) {

                        list.mapTo(listRet) {
                            ContactSheetInfoMapper().toVo(AppBaseCache.getInstance(), userProvider as IUserProvider, it)!!
                        }
                    }
                    return@map listRet
                }
    }

    /**
     * 回复联络单
     * [id] 联络单的id
     * *
     * @param content 回复内容
     * *
     * @return 回复的返回结果
     */
    fun createContactSheetReply(id: String, content: String, fileIds: List<String>): Observable<ContactSheetResultEnum> {
        // Reply, flow and recall all post ContactSheetStateChangeEvent only on RESULT_SUCCESS,
        // from doOnNext, before the subscriber sees the value.
        return contactSheetRepository.createContactSheetReply(id, content, fileIds)
                .doOnNext {
                    if (it == ContactSheetResultEnum.RESULT_SUCCESS)
                        EventBus.getDefault().post(ContactSheetStateChangeEvent())
                }
    }

    /**
     * 流转联络单
     * [id] 联络单id
     * *
     * @param flowId 流转对象id
     * *
     * @return 流转结果
     */
    fun flowContactSheet(id: String, flowId: String): Observable<ContactSheetResultEnum> {
        // Same success-only event rule as createContactSheetReply.
        return contactSheetRepository.flowContactSheet(id, flowId)
                .doOnNext {
                    if (it == ContactSheetResultEnum.RESULT_SUCCESS)
                        EventBus.getDefault().post(ContactSheetStateChangeEvent())
                }
    }

    /**
     * 新建联络单
     * [title] 标题
     * [content] 详细描述
     * [recevId] 发起对象
     * [fileIds] 联络单附件id
     * [ccIds] 抄送对象
     * [flag] 是否回复
     */
    fun createContactSheetInfo(title: String, content: String, recevId: String, fileIds: List<String>, ccIds: List<String>, flag: Boolean, starterList: List<VoLink>?): Observable<ContactSheetResultEnum> {
        // Unlike reply, flow and recall, a successful create posts no EventBus event here. The
        // repository takes ccIds before fileIds, the reverse of this method's parameter order, so
        // keep the arguments aligned when editing.
        return contactSheetRepository.createContactSheetInfo(AppBaseCache.getInstance().belongtoId, title, content, recevId, ccIds, fileIds, flag, starterList)
    }

    /**
     * 撤回联络单
     * [id]联络单id
     * *
     * @return 撤回结果
     */
    fun recallContactSheet(id: String): Observable<ContactSheetResultEnum> {
        // Recall is sent as deleteContactSheetById, and a success posts
        // ContactSheetStateChangeEvent.
        return contactSheetRepository.deleteContactSheetById((id))
                .doOnNext {
                    if (it == ContactSheetResultEnum.RESULT_SUCCESS)
                        EventBus.getDefault().post(ContactSheetStateChangeEvent())
                }
    }


    /**
     * 获取联络单筛选结果列表
     * @param type 筛选条件
     * *
     * @return 筛选得到的联络单列表
     */
    fun getProjectContactSheetInfoReceivedFilter(type: ContactSheetScreenTypeEnum): Observable<List<VoContactSheetInfo>> {
        // For the received filter, ALL and any unlisted value load the full received list. REPLIED
        // and NOT_REPLY pass reply true and false, FLOWED uses the path query and CC uses the cc
        // query. All of them use scope "received" and sort "-time".
        return when (type) {
            ContactSheetScreenTypeEnum.ALL -> getProjectContactSheetListReceived("received", "-time")

            ContactSheetScreenTypeEnum.REPLIED -> getProjectContactSheetListReceivedByReply("received", "-time", true)

            ContactSheetScreenTypeEnum.NOT_REPLY -> getProjectContactSheetListReceivedByReply("received", "-time", false)

            ContactSheetScreenTypeEnum.FLOWED -> getProjectContactSheetListReceivedAndFlow("received", "-time")

            ContactSheetScreenTypeEnum.CC -> getProjectContactSheetListReceivedAndCc("received", "-time")
            else -> getProjectContactSheetListReceived("received", "-time")
        }


    }

    /**
     * 筛选已发联络单结果
     * @param type 筛选条件
     * *
     * @return 筛选得到的联络单线
     */
    fun getProjectContactSheetInfoPostedFilter(type: ContactSheetScreenTypeEnum): Observable<List<VoContactSheetInfo>> {

        // The posted filter passes (replied, needReply) as follows: REPLIED gives (true, true),
        // NO_REPLY gives (false, true) and NOT_NEED_REPLY gives (false, false). Its enum cases
        // differ from the received filter, so for example NOT_REPLY or CC falls to else here and
        // loads every sent sheet.
        return when (type) {

            ContactSheetScreenTypeEnum.ALL -> getProjectContactSheetListPosted("send", "-time")

            ContactSheetScreenTypeEnum.REPLIED -> getProjectContactSheetListPostedByReply(true, "send", "-time", true)

            ContactSheetScreenTypeEnum.NO_REPLY -> getProjectContactSheetListPostedByReply(false, "send", "-time", true)

            ContactSheetScreenTypeEnum.NOT_NEED_REPLY -> getProjectContactSheetListPostedByReply(false, "send", "-time", false)

            else -> getProjectContactSheetListPosted("send", "-time")
        }

    }

    /**
     * 获取联络单列表，初始化列表用
     */
    private fun getProjectContactSheetListReceived(type: String, sort: String): Observable<List<VoContactSheetInfo>> {
        // Shared shape of the private loaders: query the repository, then map each NetContactSheet
        // with toVo and !!. An empty result yields an empty list, while a null from toVo fails the
        // whole list with onError. The isNotEmpty check only skips mapTo, which would add nothing
        // anyway.
        return contactSheetRepository.getProjectContactSheetsByToOrCcOrPath(AppBaseCache.getInstance().belongtoId, AppBaseCache.getInstance().userId, type, sort)
                .map {
                    list ->
                    val listRet = ArrayList<VoContactSheetInfo>()
                    if (list.isNotEmpty()) {
                        list.mapTo(listRet) {
                            ContactSheetInfoMapper().toVo(AppBaseCache.getInstance(), userProvider as IUserProvider, it)!!
                        }
                    }
                    return@map listRet
                }
    }

    /**
     * 筛选联络单列表，有没有回复
     */
    private fun getProjectContactSheetListReceivedByReply(type: String, sort: String, reply: Boolean): Observable<List<VoContactSheetInfo>> {
        // Adds the reply flag to the same ToOrCcOrPath query.
        return contactSheetRepository.getProjectContactSheetsByToOrCcOrPath(AppBaseCache.getInstance().belongtoId, AppBaseCache.getInstance().userId, type, sort, reply)
                .map {
                    list ->
                    val listRet = ArrayList<VoContactSheetInfo>()
                    if (list.isNotEmpty()) {
                        list.mapTo(listRet) {
                            ContactSheetInfoMapper().toVo(AppBaseCache.getInstance(), userProvider as IUserProvider, it)!!
                        }
                    }
                    return@map listRet
                }
    }

    /**
     * 筛选联络单列表，已流转的
     */
    private fun getProjectContactSheetListReceivedAndFlow(type: String, sort: String): Observable<List<VoContactSheetInfo>> {
        // FLOWED reads through getProjectContactSheetsByPath.
        return contactSheetRepository.getProjectContactSheetsByPath(AppBaseCache.getInstance().belongtoId, AppBaseCache.getInstance().userId, type, sort)
                .map {
                    list ->
                    val listRet = ArrayList<VoContactSheetInfo>()
                    if (list.isNotEmpty()) {
                        list.mapTo(listRet) {
                            ContactSheetInfoMapper().toVo(AppBaseCache.getInstance(), userProvider as IUserProvider, it)!!
                        }
                    }
                    return@map listRet
                }
    }

    /**
     * 筛选联络单列表，抄送自己的

     */
    private fun getProjectContactSheetListReceivedAndCc(type: String, sort: String): Observable<List<VoContactSheetInfo>> {
        // CC reads through getProjectContactSheetsByCc.
        return contactSheetRepository.getProjectContactSheetsByCc(AppBaseCache.getInstance().belongtoId, AppBaseCache.getInstance().userId, type, sort)
                .map {
                    list ->
                    val listRet = ArrayList<VoContactSheetInfo>()
                    if (list.isNotEmpty()) {
                        list.mapTo(listRet) {
                            ContactSheetInfoMapper().toVo(AppBaseCache.getInstance(), userProvider as IUserProvider, it)!!
                        }
                    }
                    return@map listRet
                }
    }

    /**
     * 筛选发送联络单信息

     */
    private fun getProjectContactSheetListPosted(type: String, sort: String): Observable<List<VoContactSheetInfo>> {
        // The unfiltered sent list uses getProjectContactSheetsByFrom without reply flags.
        return contactSheetRepository.getProjectContactSheetsByFrom(AppBaseCache.getInstance().belongtoId, AppBaseCache.getInstance().userId, type, sort)
                .map {
                    list ->
                    val listRet = ArrayList<VoContactSheetInfo>()
                    if (list.isNotEmpty()) {
                        list.mapTo(listRet) {
                            ContactSheetInfoMapper().toVo(AppBaseCache.getInstance(), userProvider as IUserProvider, it)!!
                        }
                    }
                    return@map listRet
                }
    }

    /**
     * 筛选已回复，或者是未回复联络单信息
     */
    private fun getProjectContactSheetListPostedByReply(replied: Boolean, type: String, sort: String, needReply: Boolean): Observable<List<VoContactSheetInfo>> {
        // This getProjectContactSheetsByFrom overload takes replied before type and sort, and
        // needReply last.
        return contactSheetRepository.getProjectContactSheetsByFrom(AppBaseCache.getInstance().belongtoId, AppBaseCache.getInstance().userId, replied, type, sort, needReply)
                .map {
                    list ->
                    val listRet = ArrayList<VoContactSheetInfo>()
                    if (list.isNotEmpty()) {
                        list.mapTo(listRet) {
                            ContactSheetInfoMapper().toVo(AppBaseCache.getInstance(), userProvider as IUserProvider, it)!!
                        }
                    }
                    return@map listRet
                }
    }


    /**
     * 目前不加载组织信息，直接返回成功
     */
    private fun getOrganizations(projectId: String): Observable<ContactSheetResultEnum> {

        // Ignores projectId and emits one RESULT_SUCCESS on subscribe without ever erroring, so
        // getContactSheetDetailInfo waits only for this single item.
        return Observable.just(ContactSheetResultEnum.RESULT_SUCCESS)
    }


    companion object {
    }

}
