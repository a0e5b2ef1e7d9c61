/*
 * Passes a Retrofit response through unchanged, for use as an Rx mapping function.
 */
package net.pelsator.module.topic.model.topic.remote

import retrofit2.Response

import rx.functions.Func1

internal object TopicRemoteDataSourceGetExportTopic : Func1<Response<Any>, Response<Any>> {
    override fun call(response: Response<Any>): Response<Any> {
        return  response
    }
}
