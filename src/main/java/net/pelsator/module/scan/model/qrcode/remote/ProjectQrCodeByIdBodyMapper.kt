/*
 * Reduces a Retrofit list response to its first NetQrCode, yielding null when the status is not
 * 2xx, the body is null or the list is empty.
 */
package net.pelsator.module.scan.model.qrcode.remote

import net.pelsator.module.baseService.entity.scan.NetQrCode
import retrofit2.Response
import rx.functions.Func1

object ProjectQrCodeByIdBodyMapper : Func1<Response<List<NetQrCode>>, NetQrCode> {
    override fun call(netResponse: Response<List<NetQrCode>>): NetQrCode? {
        if (netResponse.isSuccessful) return netResponse.body()?.firstOrNull() else return null
    }
}
