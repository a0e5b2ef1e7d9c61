/*
 * Maps a Retrofit NetCount response to its body when successful, otherwise to null, for Rx chains.
 */
package net.pelsator.module.topic.model.topic.remote

import net.pelsator.module.baseService.entity.topic.NetCount

import retrofit2.Response

import rx.functions.Func1

internal object TopicRemoteDataSourceGetProjectTopicsCount : Func1<Response<NetCount>, NetCount?> {
    override fun call(response: Response<NetCount>): NetCount? =
        if (response.isSuccessful()) response.body() else null
}
