/*
 * Answers user and organization lookups for other modules through the path "/user/provider". init
 * must run first, because every method reads the repositories, managers and serializer through !!
 * and throws NullPointerException before they exist. The synchronous getters read one user or
 * structure from a data repository and return "" when it is not found. The seal and signature
 * calls wrap repository or manager Observables and map each result to a JSON or plain string.
 */
package net.pelsator.module.user.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.user.VoSeal
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.user.user.model.manager.OrganizationManager
import net.pelsator.module.user.user.model.manager.UserManager
import net.pelsator.module.user.user.model.user.OrganizationDataRepository
import net.pelsator.module.user.user.model.user.UserDataRepository
import rx.Observable

@Route(path = "/user/provider")
class UserProvider : IUserProvider {
    private var userRepository: UserDataRepository? = null
    private var organizationRepository: OrganizationDataRepository? = null
    private var userManager: UserManager? = null
    private var organizationManager: OrganizationManager? = null
    /**
     * Internal so that UserListSerializer can share this serializer instance.
     */
    internal var jsonSerializer: JsonSerializer? = null

    override fun init(context: Context?) {
        jsonSerializer = JsonSerializer.getInstance()
        userRepository = UserDataRepository()
        userManager = UserManager()
        organizationManager = OrganizationManager()
        organizationRepository = OrganizationDataRepository()
        userManager = UserManager()
    }

    /**
     * A found user is returned as its full JSON, and an unknown id gives "".
     */
    override fun getJsonUser(userId: String): String? {
        val user = userRepository!!.getUserInfoSync(userId)
        if (user != null) {
            return jsonSerializer!!.serialize(user)
        }
        return ""
    }

    override fun getUserAvator(userId: String): String? {
        val user = userRepository!!.getUserInfoSync(userId)
        if (user != null) {
            return user.avatar
        }
        return ""
    }

    override fun getUserName(userId: String): String? {
        val user = userRepository!!.getUserInfoSync(userId)
        if (user != null) {
            // A null or blank name becomes "", so callers get a non-null string whether or not the
            // user exists.
            return if (YZTextUtils.isNull(user.name)) "" else user.name!!
        }
        return ""
    }

    override fun getUserNickName(userId: String): String? {
        val user = userRepository!!.getUserInfoSync(userId)
        if (user != null) {
            return if (YZTextUtils.isNull(user.nickName)) "" else user.nickName!!
        }
        return ""
    }

    override fun getUserShowName(userId: String): String? {
        val user = userRepository!!.getUserInfoSync(userId)
        if (user != null) {
            return user.showName
        }
        return ""
    }

    /**
     * Collects show names through getUserShowName. Ids whose show name is null or blank are
     * dropped, so ["a","b"] with no user "b" gives one entry.
     */
    override fun getUserNameList(userIds: List<String>): List<String>?
    {
        val userNames = ArrayList<String>()
        for (userId in userIds)
        {
            val userName = getUserShowName(userId)
            if (!YZTextUtils.isNull(userName))
            {
                userNames.add(userName!!)
            }
        }
        return userNames
    }

    /**
     * Ids that resolve to a blank show name are left out, so the result can be shorter than
     * userIds and positions may not line up.
     */
    override fun getUserShowNameList(userIds: List<String>): List<String>?
    {
        val userShowNames = ArrayList<String>()
        for (userId in userIds)
        {
            val userShowName = getUserShowName(userId)
            if (!YZTextUtils.isNull(userShowName))
            {
                userShowNames.add(userShowName!!)
            }
        }
        return userShowNames
    }

    override fun getStructureName(structureId: String): String? {
        val structure = organizationRepository!!.getStructureSync(structureId)
        if (structure != null) {
            return structure.name
        }
        return ""
    }

    /**
     * Fetches all users in one batch, then lets VoUser.CREATOR combine their show names into a
     * single string.
     */
    override fun getUserShowName(userIds: List<String>): String? {

        return VoUser.CREATOR.getShowNames(this.userRepository!!.getUserInfosSync(userIds))
    }

    override fun getSeals(list: List<String>?): Observable<String> {
        // Each list of seals emitted by the repository is mapped to one JSON string.
        return this.userRepository!!.getSeals(list).map { it: List<VoSeal> -> JsonSerializer.getInstance().serialize(it) }
    }

    override fun checkSeal(sealId: String, password: String): Observable<String> {
        // A null seal (for example, a failed check) emits "", and otherwise the seal is emitted as
        // JSON.
        return userRepository!!.checkSeal(sealId, password).map { seal: VoSeal? ->
            if (seal == null)
                ""
            else
                net.pelsator.lib.common.json.JsonSerializer.getInstance().serialize(seal)
        }
    }

    override fun uploadUserSign(sign: String): Observable<String> {
        // Emits the returned user's signature, or "" when the manager emits null.
        return userManager!!.updateUserSign(sign).map { it -> if (it == null) "" else it.signature }
    }
}
