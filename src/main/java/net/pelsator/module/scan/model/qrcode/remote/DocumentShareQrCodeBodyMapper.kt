/*
 * Unwraps a Retrofit response holding one NetQrCode, returning its body for a 2xx status and null
 * for any other status.
 */
package net.pelsator.module.scan.model.qrcode.remote

import net.pelsator.module.baseService.entity.scan.NetQrCode
import retrofit2.Response
import rx.functions.Func1

object DocumentShareQrCodeBodyMapper : Func1<Response<NetQrCode>, NetQrCode> {
    override fun call(netResponse: Response<NetQrCode>): NetQrCode? {
        if (netResponse.isSuccessful) return netResponse.body() else return null
    }

}
