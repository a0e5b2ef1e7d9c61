/*
 * Holds an app-version record read from JSON with Gson, with the id property filled from the "_id"
 * key. Every constructor value defaults to an empty string, or false for forced, so a missing key
 * leaves that default. equals, hashCode and toString each cover the same twelve fields and leave
 * out url, so two records that differ only in download address compare equal and print the same.
 */
package net.pelsator.module.baseService.update.model

import com.google.gson.annotations.SerializedName

/**
 * 获取新版本shape
 */
class VoDeviceVerification(private val name: String? = "",                 // 应用名
                           val version: String? = "",                 // 版本号
                           val build: String? = "",                     // 升级
                           val forced: Boolean? = false,            // 是否强制更新，true（强制）/false（不强制）
                           private val fileId: String? = "",                  // fileId，为空没有下载包
                           private val device: String? = "",                 // 操作系统
                           private val createdAt: String? = "",             // 创建时间
                           private val updatedAt: String? = "",             // 修改时间
                           private val installPackageId: String? = "",      // 装包ID
                           private val identifier: String? = "",        // app唯一标识
                           private val icon: String? = "",                  // App Icon
                           @SerializedName("_id")
                           val id: String? = "",// ID
                           val url: String? = ""                     // 安装包下载地址

) {
    /**
     * Fields are compared pairwise with !=, which for nullable properties treats two nulls as
     * equal. The private fields are read from the other object directly, which is allowed because
     * it is the same class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoDeviceVerification) return false

        if (name != other.name) return false
        if (version != other.version) return false
        if (build != other.build) return false
        if (forced != other.forced) return false
        if (fileId != other.fileId) return false
        if (device != other.device) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (installPackageId != other.installPackageId) return false
        if (identifier != other.identifier) return false
        if (icon != other.icon) return false
        if (id != other.id) return false

        return true
    }

    /**
     * This mixes the same twelve fields that equals compares, so equal records always give equal
     * hashes. Each step multiplies the running value by 31 and adds the next field's hash, with
     * null contributing 0. If every field is null the result is 0; the Int arithmetic wraps on
     * overflow.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (build?.hashCode() ?: 0)
        // A Boolean value hashes to 1231 for true and 1237 for false, and a null forced adds 0.
        result = 31 * result + (forced?.hashCode() ?: 0)
        result = 31 * result + (fileId?.hashCode() ?: 0)
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (installPackageId?.hashCode() ?: 0)
        result = 31 * result + (identifier?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    /**
     * The text lists the twelve fields used by equals, so url does not appear.
     */
    override fun toString(): String {
        return "VoDeviceVerification(name=$name, version=$version, build=$build, forced=$forced, fileId=$fileId, device=$device, createdAt=$createdAt, updatedAt=$updatedAt, installPackageId=$installPackageId, identifier=$identifier, icon=$icon, id=$id)"
    }


}
