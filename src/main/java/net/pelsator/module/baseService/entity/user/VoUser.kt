/*
 * A parcelable user record that can be sent between Android components, rebuilt from a NetUser,
 * and turned into display strings or selection nodes. The Parcel constructor and writeToParcel
 * must handle the same sixteen fields in the same order, with sex as a nullable boxed value. Two
 * users are equal when their userId values are equal, whatever their other fields hold. The
 * companion object is the Parcelable creator and also holds the list helpers.
 */
package net.pelsator.module.baseService.entity.user

import android.os.Parcel
import android.os.Parcelable
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import java.util.Collections

/**
 * Function: 用户类
 */
class VoUser(
    val name: String? = "",
    val userId: String? = "",
    val nickName: String? = "",
    val phoneNumber: String? = "",
    val avatar: String? = "",
    val sex: Int? = 0,
    val city: String? = "",
    val work: String? = "",
    val company: String? = "",
    val project: String? = "",
    //职位
    val position: String? = "",
    val createAt: String? = "",
    val updateAt: String? = "",
    val signature: String? = "",
    val email: String? = "",
    val countryCode: String? = ""
) : Parcelable, VoObject {

    /**
     * Returns "" when YZTextUtils.isNull reports both nickName and name as null; otherwise
     * YZTextUtils.judgeString picks the result from the two.
     */
    val showName: String
        get() {
            var name = ""
            if (!YZTextUtils.isNull(nickName) || !YZTextUtils.isNull(this.name)) {
                name = YZTextUtils.judgeString(nickName, this.name)
            }
            return name
        }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping two reads would put
     * values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(userId)
        parcel.writeString(nickName)
        parcel.writeString(phoneNumber)
        parcel.writeString(avatar)
        // writeValue keeps a null sex distinct from 0, and readValue in the Parcel constructor
        // returns it as null.
        parcel.writeValue(sex)
        parcel.writeString(city)
        parcel.writeString(work)
        parcel.writeString(company)
        parcel.writeString(project)
        parcel.writeString(position)
        parcel.writeString(createAt)
        parcel.writeString(updateAt)
        parcel.writeString(signature)
        parcel.writeString(email)
        parcel.writeString(countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares only userId, case-sensitively, so records with the same userId but different names
     * or avatars are equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj == null || javaClass != obj.javaClass) return false
        val vo = obj as VoUser?
        return if (userId != null) userId.equals(vo?.userId, ignoreCase = false) else vo!!.userId == null
    }

    /**
     * Uses the same single field as equals, with 0 for a null userId, so equal users always hash
     * alike.
     */
    override fun hashCode(): Int {
        return if (userId != null) userId.hashCode() else 0
    }

    override fun toString(): String {
        return "VoUser(name=$name, userId=$userId, nickName=$nickName, phoneNumber=$phoneNumber, avatar=$avatar, sex=$sex, city=$city, work=$work, company=$company, project=$project, position=$position, createAt=$createAt, updateAt=$updateAt, signature=$signature, email=$email, countryCode=$countryCode)"
    }


    companion object CREATOR : Parcelable.Creator<VoUser> {

        override fun createFromParcel(parcel: Parcel): VoUser {
            return VoUser(parcel)
        }

        override fun newArray(size: Int): Array<VoUser?> {
            return arrayOfNulls(size)
        }

        /**
         * A null list returns null and an empty list returns "". A separator is added only once
         * the builder already holds text, so names "A", "B" give "A、B", but "" then "B" gives "B".
         */
        fun getShowNames(vo: List<VoUser>?): String? {
            if (vo == null) return null
            val names = StringBuilder()
            for (user in vo) {
                if (names.length > 0) {
                    names.append("、")
                }
                names.append(user.showName)
            }
            return names.toString()
        }

        /**
         * A null list returns an empty list from Collections.emptyList, which cannot be modified.
         * Otherwise null entries are skipped, and each remaining user becomes a node made from its
         * userId, showName and avatar.
         */
        fun toVoSelectNode(user: List<VoUser>?): List<VoSelectNode> {
            if (user == null) return Collections.emptyList()
            val choose = ArrayList<VoSelectNode>()
            for (item in user) {
                if (item != null) {
                    choose.add(VoSelectNode(item.userId, item.showName, item.avatar, 2))
                }
            }
            return choose
        }

        /**
         * net.id becomes userId.
         */
        fun fromNet(net: NetUser?): VoUser? {
            // A null input returns null. The arguments are positional, so their order must follow
            // the primary constructor's parameter order.
            if (net == null) return null
            return VoUser(net.name, net.id, net.nickName, net.phoneNumber, net.avatar, net.sex, net.city, net.work, net.company, net.project, net.position, net.createAt, net.updateAt, net.signature, net.email, net.countryCode)
        }
    }
}
