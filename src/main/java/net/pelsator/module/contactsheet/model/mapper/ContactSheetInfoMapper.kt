/*
 * Converts a network contact sheet into the view object the UI shows, looking up user names and
 * avatars through the user provider, padding the sheet number, mapping attached and reply files,
 * and pointing at a locally cached PDF preview. Once the fields are copied, toVo builds the flow
 * records, then works out the list state and whether the detail bottom layout is visible for the
 * current user. Those later steps read posted, recevied, cc, need and isReply from the view
 * object, so those must be set first. The mapper keeps no state between calls.
 */
package net.pelsator.module.contactsheet.model.mapper

import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.contactsheet.model.entity.NetContactSheet
import net.pelsator.module.contactsheet.model.entity.VoContactSheetFlowRecord
import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo
import net.pelsator.module.contactsheet.model.entity.VoContactSheetUser
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetStateEnum

/**
 * @desc mapper for contact sheet info
 */
class ContactSheetInfoMapper {

    /**
     * net data to vo
     */
    fun toVo(appBaseCache: AppBaseCache, iUserProvider: IUserProvider , sheet: NetContactSheet?): VoContactSheetInfo? {
        // A null sheet gives null, and none of the steps below run.
        if (sheet == null) return null
        val info = VoContactSheetInfo()
        info.id = sheet.id
        info.setProjectId(sheet.projectId)
        var str: String
        // Pads the number to at least three digits: 7 becomes "007", 42 becomes "042", and 123
        // stays "123".
        if (sheet.number <= 9) {
            str = "00" + sheet.number.toString()
        } else if (sheet.number <= 99){
            str = "0" + sheet.number.toString()
        } else {
            str = sheet.number.toString()
        }
        // The padded number goes after the sheet's tableNumber prefix, so prefix "A" and number 7
        // give "A007".
        info.tableNumber = sheet.tableNumber + str
        info.title = sheet.title
        info.content = sheet.content
        info.time = sheet.time
        info.need = sheet.need
        info.unRead = sheet.unRead
        info.reply = sheet.reply
        info.rTime = sheet.rTime
        // isReply is true exactly when rTime is non-empty.
        info.isReply = !TextUtils.isEmpty(sheet.rTime)
        val files = sheet.files
        val posted = sheet.posted
        val recevied = sheet.recevied
        val cc = sheet.cc
        val previewId = sheet.previewId
        if (posted != null) {
            // The user id is force-unwrapped, so a poster or receiver entry without a user throws.
            // Missing names and avatars become empty strings through the helpers.
            info.posted = VoContactSheetUser(posted.user!!, getUserName(iUserProvider, posted.user!!), getUserAvatar(iUserProvider, posted.user!!), posted.time, posted.unitName)
        }
        if (recevied != null) {
            info.recevied = VoContactSheetUser(recevied.user!!, getUserName(iUserProvider, recevied.user!!), getUserAvatar(iUserProvider, recevied.user!!), recevied.time, recevied.unitName)
        }

        val contactSheetUsers = ArrayList<VoContactSheetUser>()
        // When cc is null or empty, info.cc is not assigned and keeps whatever value
        // VoContactSheetInfo starts with.
        if (cc != null && cc.isNotEmpty()) {
            for (ccUser in cc) {
                val user = ccUser.user!!
                contactSheetUsers.add(VoContactSheetUser(user, getUserName(iUserProvider, user), getUserAvatar(iUserProvider, user), ccUser.time, ccUser.unitName))
            }
            info.cc = contactSheetUsers
        }
         //流转记录
        setFlowRecords(iUserProvider, info, sheet)

        val belongtoId = appBaseCache.getBelongtoId()
        // Each converted file is force-unwrapped, so a null result from toVoFile throws here; the
        // reply files below are handled the same way.
        if (files != null && !files.isEmpty()) {
            val list = ArrayList<VoFile>()
            for (f in files) {
                val file = BaseEntityMapper.toVoFile(f)!!
                list.add(file)
            }
            info.files = list
        }
        if (sheet.rFiles != null && !sheet.rFiles!!.isEmpty()) {
            val list = ArrayList<VoFile>()
            for (f1 in sheet!!.rFiles!!) {
                val file = BaseEntityMapper.toVoFile(f1)!!
                list.add(file)
            }
            info.replyfiles = list
        }
        // The preview file is built even when previewId is null. Its path is the belongtoId
        // document path with a pdf suffix, and download records whether that file is already on
        // disk.
        val file = VoFile(previewId, sheet.title, 0)
        val previewFilePath = YZCommonConstants.getDocumentFilePath(belongtoId, file.documentId, "pdf")
        val fileExist = YZFileUtils.existFiles(previewFilePath)
        file.path = previewFilePath
        file.download = fileExist
        file.suffix = "pdf"
        info.setPreviewFile(file)
        //设置状态
        setListState(appBaseCache.getUserId(), info, sheet)
        setDetailState(appBaseCache.getUserId(), info)
        val voLinkEntities = BaseEntityMapper.toVoLinkEntitys(sheet.entity)
        val voViewports = BaseEntityMapper.toVoViewports(sheet.viewport)
        val voSelections = BaseEntityMapper.toVoSelections(sheet.selection_set)

        // The three converted lists are combined into one set of model associations.
        info.setEntities(BaseEntityMapper.toVoModelAssociates(voLinkEntities, voSelections, voViewports))
        return info
    }

    /**
     * Sets the state by the first role that matches, in this order: poster (only when a reply is
     * needed), receiver (only when a reply is needed), cc user, then path user. Each match returns
     * at once. If no role matches, the state is left unchanged.
     */
    private fun setListState(userId: String, info: VoContactSheetInfo?, contactSheet: NetContactSheet) {
        val replyed = info!!.isReply//已回复
        val ccBeans = info.cc
        val reViver = info.recevied
        val post = info.posted
        val ccIds = ArrayList<String>()
        if (ccBeans != null && !ccBeans.isEmpty()) {
            for (ccBean in ccBeans) {
                ccIds.add(ccBean.id!!)
            }
        }

        val pathsBeans = contactSheet.path
        val pathIds = ArrayList<String>()
        if (pathsBeans != null && !pathsBeans.isEmpty()) {
            for (pathBean in pathsBeans) {
                pathIds.add(pathBean.user!!)
            }
        }
        val need = info.need
        // When need is false, the poster is not matched here and goes on to the cc and path
        // checks. A poster who is also cc, with need false, ends up as CC.
        if (isFromExit(info)) {
            if (userId == post?.id && need) {
                if (replyed) {
                    // Example: the current user is the poster, need is true and rTime is empty, so
                    // the state is NO_REPLY.
                    info.state = ContactSheetStateEnum.REPLIED
                } else {
                    info.state = ContactSheetStateEnum.NO_REPLY
                }
                return
            }
        }

        if (isToExit(info)) {
            if (userId == reViver?.id && need) {
                if (replyed) {
                    info.state = ContactSheetStateEnum.REPLIED
                } else {
                    info.state = ContactSheetStateEnum.NOT_REPLY
                }
                return
            }
        }

        // ccIds is used only to check that there is at least one cc entry; the loop goes over the
        // cc users themselves.
        if (ccIds.isNotEmpty() && ccBeans != null) {
            for (ccBean in ccBeans) {
                val id = ccBean.id
                // Entries whose id YZTextUtils.isNull treats as null are skipped, so they can't
                // match.
                if(YZTextUtils.isNull(id)) continue
                if (userId == id) {
                    info.state = ContactSheetStateEnum.CC
                    return
                }
            }
        }

        //已流转进度
        if (pathsBeans != null && !pathsBeans.isEmpty()) {
            for (pathBean in pathsBeans) {
                val user = pathBean.user
                if(YZTextUtils.isNull(user)) continue
                if (userId == user) {
                    info.state = ContactSheetStateEnum.FLOWED
                    return
                }
            }
        }
    }

    /**
     * True only when a poster exists and YZTextUtils.isNull does not reject its id. isToExit below
     * makes the same check for the receiver.
     */
    private fun isFromExit(info: VoContactSheetInfo?): Boolean {
        return info!!.posted != null && !YZTextUtils.isNull(info.posted!!.id)
    }

    private fun isToExit(info: VoContactSheetInfo?): Boolean {
        return info!!.recevied != null && !YZTextUtils.isNull(info.recevied!!.id)
    }

    /**
     * Decides whether the detail bottom layout is shown. An empty userId returns early and leaves
     * the flag unchanged.
     */
    private fun setDetailState(userId: String, info: VoContactSheetInfo?) {
        val replyed = info!!.isReply//已回复
        if(TextUtils.isEmpty(userId)) return
        val need = info.need
        val ccBeanList = info.cc
        val reViver = info.recevied
        val post = info.posted
        val ccBeans = ArrayList<String>()
        if (ccBeanList != null && !ccBeanList.isEmpty()) {
            for (ccBean in ccBeanList) {
                ccBeans.add(ccBean.id!!)
            }
        }
        val reViverId = reViver?.id
        val postId = post?.id

        // The poster and cc users always get false. A user who is none of the poster, cc or
        // receiver leaves the flag unchanged.
        if (userId != postId && !ccBeans.contains(userId)) {
            if (userId == reViverId) {
                if (need) {
                    // Example: the user is the receiver, need is true and there is no reply yet,
                    // so the layout is shown. After a reply, or when no reply is needed, it is
                    // hidden.
                    info.isShowBottomLayout = !replyed
                } else {
                    info.isShowBottomLayout = false
                }
            }
        } else {
            info.isShowBottomLayout = false
        }
    }

    //设置流转记录，卡片状态
    private fun setFlowRecords(provider: IUserProvider, info: VoContactSheetInfo, contactSheet: NetContactSheet) {
        val voContactSheetFlowRecords = ArrayList<VoContactSheetFlowRecord>()
        val paths = contactSheet.path
        val post = info.posted
        val reViver = info.recevied
        //添加回馈时间
        reViver?.time = contactSheet.rTime
        val need = info.need
        val replyed = info.isReply
        //流转过程
        voContactSheetFlowRecords.add(VoContactSheetFlowRecord(post, ContactSheetStateEnum.COMMIT, false))
        if (paths != null && !paths.isEmpty()) {
            for (path in paths) {
                // Null path entries are skipped, but an entry with a null user throws on the
                // unwrap below.
                path ?: continue
                val user = path.user!!
                voContactSheetFlowRecords.add(VoContactSheetFlowRecord(VoContactSheetUser(user, getUserName(provider, user), getUserAvatar(provider, user), path.time, path.unitName), ContactSheetStateEnum.FLOW, false))
            }
        }
        //回复
        if (reViver == null) {
            info.flowRecords = voContactSheetFlowRecords
            return
        }
        val voRecevied = VoContactSheetFlowRecord(reViver, true)
        // The receiver's entry is REPLIED or NOT_REPLY when a reply is needed, and RECEIVE when
        // none is needed.
        if (need) {
            if (replyed) {
                voRecevied.flowState =ContactSheetStateEnum.REPLIED
            } else {
                voRecevied.flowState =ContactSheetStateEnum.NOT_REPLY
            }
        } else {
            voRecevied.flowState =ContactSheetStateEnum.RECEIVE
        }
        voContactSheetFlowRecords.add(voRecevied)
        info.flowRecords = voContactSheetFlowRecords
    }

    private fun getUserName(provider: IUserProvider, userId: String): String {
        // A null display name becomes an empty string; the avatar helper below does the same.
        return provider.getUserShowName(userId).orEmpty()
    }

    private fun getUserAvatar(provider: IUserProvider, userId: String): String {
        return provider.getUserAvator(userId).orEmpty()
    }


}
