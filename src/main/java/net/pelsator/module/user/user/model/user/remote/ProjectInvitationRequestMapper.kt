/*
 * Unwraps a response of member requests to its body list, which is null when Retrofit reports
 * failure.
 */
package net.pelsator.module.user.user.model.user.remote

import net.pelsator.module.user.user.model.entity.invitation.NetMemberRequest
import retrofit2.Response
import rx.functions.Func1

internal object ProjectInvitationRequestMapper : Func1<Response<List<NetMemberRequest>>, List<NetMemberRequest>?> {
    override fun call(t: Response<List<NetMemberRequest>>): List<NetMemberRequest>? {
        return t.body()
    }
}
