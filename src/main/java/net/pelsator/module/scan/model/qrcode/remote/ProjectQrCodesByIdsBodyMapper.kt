/*
 * Unwraps a Retrofit response holding a NetQrCode list, passing on the body for a 2xx status and
 * null for any other status.
 */
package net.pelsator.module.scan.model.qrcode.remote

import net.pelsator.module.baseService.entity.scan.NetQrCode
import retrofit2.Response
import rx.functions.Func1

object ProjectQrCodesByIdsBodyMapper : Func1<Response<List<NetQrCode>>, List<NetQrCode>> {
    override fun call(netResponse: Response<List<NetQrCode>>): List<NetQrCode>? {
        if (netResponse.isSuccessful()) {
            return netResponse.body();
        }
        return null;
    }
}
