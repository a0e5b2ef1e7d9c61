/*
 * Holds a module group as Gson parses it from JSON, with the `_id` key mapped to id, and derives a
 * display name from the private name and the optional translation.
 */
package net.pelsator.module.user.project.model.entity

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.lib.common.util.YZLanguageHelper

data class NetModuleGroup(
    private val name: String? = "",
    val device: String? = "",
    val type: String? = "",
    val order: Int? = 0,
    val icon: String? = null,
    val description: String? = null,
    val module: NetModule? = NetModule(),
    val createdAt: String? = "",
    val createdBy: String? = "",
    val updatedAt: String? = "",
    val updatedBy: String? = "",
    @SerializedName(value = "_id")
    val id: String? = "",
    val parentId: String? = "",
    val i18n: NetModuleTrans? = null

): NetObject{

    // 英文环境下优先使用英文翻译名称
    val showName: String? get() {
        return if (YZLanguageHelper.getInstance().isEN()) {
            // A null i18n, or an en_US that is null or empty, falls back to name.
            if (i18n != null && !TextUtils.isEmpty(i18n.en_US)) {
                i18n.en_US
            } else {
                name
            }
        } else {
            // In any other language the translation is ignored.
            name
        }
    }
}
