package net.pelsator.module.model.data.datasource.entity

import net.pelsator.module.model.data.entity.NetExtendProperty

import retrofit2.Response

import rx.functions.Func1

/**
 * Unwraps the single property body, which is null when Retrofit reports failure.
 */
internal object ExtendPropertyByIdBodyMapper: Func1<Response<NetExtendProperty>, NetExtendProperty?> {
    override fun call(response: Response<NetExtendProperty>): NetExtendProperty? {
        return response.body()
    }
}
