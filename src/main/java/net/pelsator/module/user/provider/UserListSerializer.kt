/*
 * Turns a list of members into one JSON array of their attached users, as an RxJava map function.
 */
package net.pelsator.module.user.provider

import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.user.user.model.entity.VoMember
import rx.functions.Func1

internal class UserListSerializer(private val userProvider: UserProvider) : Func1<List<VoMember>, String> {

    override fun call(users: List<VoMember>?): String? {
        if (users == null) {
            return ""
        }
        val userList = ArrayList<VoUser>()
        // Members whose user is null are skipped, so [A, null] serializes as [A].
        for (voMember in users) {
            if (voMember.user != null) {
                userList.add(voMember.user!!)
            }
        }
        // Uses the serializer set by UserProvider.init; before that call, the !! throws.
        return this.userProvider.jsonSerializer!!.serialize(userList)
    }

}
