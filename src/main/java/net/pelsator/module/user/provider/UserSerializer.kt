/*
 * A singleton RxJava map function that serializes a user to JSON and returns "" for null.
 */
package net.pelsator.module.user.provider

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.user.VoUser
import rx.functions.Func1

internal object UserSerializer : Func1<VoUser, String> {
    override fun call(user: VoUser?): String {
        if (user == null) {
            return ""
        }
        return JsonSerializer.getInstance().serialize(user)
    }
}
