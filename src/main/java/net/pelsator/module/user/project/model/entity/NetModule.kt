/*
 * Models a project module read from JSON, with "_id" filling id. It gives the module value
 * equality and a hash over all fifteen constructor fields, and derives showName, the label to
 * display, from the current app language. Because name is a var, equals and hashCode change when
 * it is reassigned.
 */
package net.pelsator.module.user.project.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.lib.common.util.YZLanguageHelper
import net.pelsator.lib.common.util.YZTextUtils

class NetModule(@field:SerializedName("_id")
                val id: String? = "",//id
                private val nickName: String? = "",//名字,
                var name: String? = "",//默认
                val key: String? = "",//模块Key
                val category: String? = "",//AR站外AR  站内AR  素材库  文档管理  云盘  云桌面  二维码
                val projectId: String? = "",//项目ID
                val createAt: String? = "",//创建时间
                val createBy: String? = "",//创建人
                val updateAt: String? = "",//修改时间
                val updateBy: String? = "",//修改人
                val enable: Boolean? = false,
                val internal: Boolean? = false,
                val icon: Int? = 0,//图标
                val i18n: NetModuleTrans? = null,
                val value: Boolean? = null//true  false用于判断项目权限
) :NetObject{
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NetModule) return false

                if (id != other.id) return false
                if (nickName != other.nickName) return false
                // name is mutable, so reassigning it on a module already stored in a hash-based
                // set or map leaves the module filed under its old hash.
                if (name != other.name) return false
                if (key != other.key) return false
                if (category != other.category) return false
                if (projectId != other.projectId) return false
                if (createAt != other.createAt) return false
                if (createBy != other.createBy) return false
                if (updateAt != other.updateAt) return false
                if (updateBy != other.updateBy) return false
                if (enable != other.enable) return false
                if (internal != other.internal) return false
                if (icon != other.icon) return false
                if (i18n != other.i18n) return false
                if (value != other.value) return false

                return true
        }

        override fun hashCode(): Int {
                // The fields are nullable but are called without ?: 0; Kotlin's hashCode on a
                // nullable receiver returns 0 for null, so nothing throws.
                var result = id.hashCode()
                result = 31 * result + nickName.hashCode()
                result = 31 * result + name.hashCode()
                result = 31 * result + key.hashCode()
                result = 31 * result + category.hashCode()
                result = 31 * result + projectId.hashCode()
                result = 31 * result + createAt.hashCode()
                result = 31 * result + createBy.hashCode()
                result = 31 * result + updateAt.hashCode()
                result = 31 * result + updateBy.hashCode()
                // Boxed Booleans hash to 1231 for true and 1237 for false, and null adds 0, so
                // enable = null and enable = false hash differently.
                result = 31 * result + enable.hashCode()
                result = 31 * result + internal.hashCode()
                result = 31 * result + icon.hashCode()
                result = 31 * result + i18n.hashCode()
                result = 31 * result + value.hashCode()
                return result
        }

        override fun toString(): String {
                return "NetModule(id=$id, nickName=$nickName, name=$name, key=$key, category=$category, projectId=$projectId, createAt=$createAt, createBy=$createBy, updateAt=$updateAt, updateBy=$updateBy, enable=$enable, internal=$internal, icon=$icon, i18n=$i18n, value=$value)"
        }

        /**
         * Recomputed on every read, so it follows language changes without rebuilding the module.
         */
        val showName: String? get() {
                // Only in English mode is the i18n English text tried. For example, isEN true with
                // en_US set returns en_US, while isEN true without it falls through to the same
                // nickName/name choice used for other languages.
                if (YZLanguageHelper.getInstance().isEN) {
                        if (!YZTextUtils.isNull(i18n?.en_US)) {
                                return i18n?.en_US
                        } else {
                                return YZTextUtils.judgeString(nickName, name)
                        }
                } else {
                        // Non-English languages go straight to YZTextUtils.judgeString, with
                        // nickName first and name second.
                        return YZTextUtils.judgeString(nickName, name)
                }
        }
}
