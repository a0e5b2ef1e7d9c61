package net.pelsator.module.user.project.model.entity

import android.text.TextUtils
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.common.util.YZLanguageHelper

/**
 * A module of a project as the app keeps it: NetModule with the shown name in name.
 */
data class VoModule(
        val id: String? = "",
        val name: String? = "",
        val key: String? = "",
        val category: String? = "",
        val projectId: String? = "",
        val createAt: String? = "",
        val createBy: String? = "",
        val updateAt: String? = "",
        val updateBy: String? = "",
        val enable: Boolean? = false,
        val internal: Boolean? = false,
        val icon: Int? = 0,
        val i18n: NetModuleTrans? = null,
        val value: Boolean? = null
) : VoObject {

    // 英文环境下优先使用英文翻译名称
    val showName: String?
        get() = if (YZLanguageHelper.getInstance().isEN && i18n != null && !TextUtils.isEmpty(i18n.en_US)) i18n.en_US else name
}
