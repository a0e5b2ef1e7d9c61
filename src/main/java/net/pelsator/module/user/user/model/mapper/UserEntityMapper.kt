/*
 * Converts user data among network, view and database forms, and turns verification codes and
 * country-code responses into view objects. User mapping runs from network to view, view to
 * database, and database back to view. The list helpers apply the single-item mappers in order.
 * Country codes are resolved through YZCountryPhoneNumberUtils using the application context from
 * AppBaseContext.
 */
package net.pelsator.module.user.user.model.mapper

import java.util.Collections

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.util.YZCountryPhoneNumberUtils
import net.pelsator.lib.db.entity.DbUserInfo
import net.pelsator.module.baseService.entity.user.NetUser
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.user.project.model.entity.NetCountryCode
import net.pelsator.module.user.project.model.entity.VoCountryCode
import net.pelsator.module.user.user.model.entity.NetVerifyCode
import net.pelsator.module.user.user.model.entity.VoVerifyCode

object UserEntityMapper {
    fun toVo(user: NetUser?): VoUser? {

        // The first six VoUser parameters are passed by position and the rest by name. Reordering
        // VoUser's leading parameters would therefore shift values here without any error.
        return user?.let { VoUser(it.name, it.id, it.nickName, it.phoneNumber, it.avatar, it.sex,it.city,it.work,it.company,project = it.project,position = it.position,createAt = it.createAt, updateAt = it.updateAt, signature = it.signature,email = it.email,countryCode = it.countryCode) }
    }

    fun toCodeVo(code: NetVerifyCode?): VoVerifyCode? {

        return code?.let { VoVerifyCode(it.id,it.userId,it.phoneNumber,it.type,it.code,it.createAt)}
    }

    /**
     * The database row needs a non-null sex, so a view user whose sex is null throws at the !!.
     */
    fun toDbUserInfo(user: VoUser?): DbUserInfo?{
        return user?.let {
            DbUserInfo(userId = it.userId, name = it.name, nickName = it.nickName, phoneNumber = it.phoneNumber, avatar = it.avatar, sex = it.sex!!, city = it.city, work = it.work, company = it.company, project = it.project, position = it.position,createAt = it.createAt,updateAt = it.updateAt,signature = it.signature,email = it.email,countryCode = it.countryCode)
        }
    }

    fun toDbUserInfos(users: List<VoUser>?): List<DbUserInfo>? {
        if (users.isNullOrEmpty()) return emptyList()
        val dbUser = mutableListOf<DbUserInfo>()
        users?.forEach { toDbUserInfo(it)?.let { dbUser.add(it) } }
        return dbUser
    }

    fun fromDbUserInfo(users: DbUserInfo?): VoUser? {
        // The lambda reads from the users parameter rather than it; inside let both refer to the
        // same non-null DbUserInfo.
        return users?.let {VoUser(users.name,users.userId,users.nickName, users.phoneNumber,users.avatar,users.sex, city = users.city, work = users.work, company = users.company, project = users.project, position = users.position,createAt = users.createAt,updateAt = users.updateAt, signature = users.signature, email = users.email, countryCode = users.countryCode)}
    }

    fun fromDbUserInfos(users: List<DbUserInfo>?): List<VoUser> {

        if (users.isNullOrEmpty()) return emptyList()

        val dbUser = mutableListOf<VoUser>()

        users?.forEach { fromDbUserInfo(it)?.let { dbUser.add(it) } }

        return dbUser
    }

    /**
     * A null response and a null countryCodes list both give an empty result. Each pair from
     * getCountryCodes is passed to VoCountryCode with its second element first, so the pair order
     * and the constructor order must stay matched.
     */
    fun toVoCountryCode(netCountryCode: NetCountryCode?): List<VoCountryCode>{
        if(netCountryCode == null){
            return Collections.emptyList()
        }
        val result = ArrayList<VoCountryCode>()
        val countryCodes = netCountryCode.countryCodes
        if (countryCodes != null){
            YZCountryPhoneNumberUtils.getCountryCodes(AppBaseContext.getInstance().appContext,countryCodes).forEach {
                result.add(VoCountryCode(it.second, it.first))
            }
        }

        return result
    }

}
