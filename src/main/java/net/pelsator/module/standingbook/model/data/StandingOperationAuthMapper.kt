/*
 * Unwraps a Retrofit operation-auth response to its body, as an RxJava 1 map function.
 */
package net.pelsator.module.standingbook.model.data

import net.pelsator.module.standingbook.model.entity.StandingOperationAuth
import retrofit2.Response
import rx.functions.Func1

internal object StandingOperationAuthMapper : Func1<Response<StandingOperationAuth>, StandingOperationAuth> {
    /**
     * body() is null for an unsuccessful HTTP status or an empty reply. That is why the return
     * type is nullable even though the Func1 type is non-null.
     */
    override fun call(response: Response<StandingOperationAuth>): StandingOperationAuth? {
        return response.body()
    }
}
