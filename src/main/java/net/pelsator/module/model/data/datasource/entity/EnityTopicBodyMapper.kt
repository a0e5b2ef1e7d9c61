/*
 * Func1 that maps a Retrofit list response to its body, null on unsuccessful responses.
 */
package net.pelsator.module.model.data.datasource.entity

import retrofit2.Response

import rx.functions.Func1

internal object EnityTopicBodyMapper : Func1<Response<List<Any>>, List<Any>?> {
    override fun call(response: Response<List<Any>>): List<Any>? {
        return response.body()
    }
}
