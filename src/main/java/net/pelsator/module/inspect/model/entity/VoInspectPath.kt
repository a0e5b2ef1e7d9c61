/*
 * Represents one step in an inspection's history: who acted, when, what was noted, the resulting
 * state, a position and attached files and media. The companion function turns the Chinese status
 * labels used for steps into PathState values, with UNKNOW for anything it does not recognise.
 */
package net.pelsator.module.inspect.model.entity

import android.text.TextUtils

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.user.VoUser

class VoInspectPath(
        private val user: String?,
        val time: String?,
        val info: String?,
        val state: PathState?,
        private val position: String?,
        val files: List<VoFile>?,
        val medias:List<VoMedia>?) : VoObject {

    /**
     * UNKNOW is the fallback for empty or unrecognised labels.
     */
    enum class PathState {
        CREATE,
        EDIT,
        WAIT_RECTIFY,
        WAIT_VERIFY, RECTIFY,
        WAIT, BACK, REJECT, CLOSE, VERIFY, UNKNOW
    }

    /**
     * Not a constructor value; stays null until assigned.
     */
    var userInfo: VoUser? = null

    companion object {
        /**
         * Matching is exact: "待验证" gives WAIT_VERIFY, but the text "WAIT_VERIFY" or a label with
         * extra spaces gives UNKNOW.
         */
        fun getPathState(key: String): VoInspectPath.PathState {
            if (TextUtils.isEmpty(key)) return PathState.UNKNOW
            when (key) {
                "创建" -> return PathState.CREATE
                "编辑" -> return PathState.EDIT
                "退回" -> return PathState.BACK
                "驳回" -> return PathState.REJECT
                "已关闭" -> return PathState.CLOSE
                "已整改" -> return PathState.RECTIFY
                "待处理" -> return PathState.WAIT
                "待整改" -> return PathState.WAIT_RECTIFY
                "已验证" -> return PathState.VERIFY
                "待验证" -> return PathState.WAIT_VERIFY
                else -> return PathState.UNKNOW
            }
        }
    }

}
