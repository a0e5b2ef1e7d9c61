/*
 * Unwraps a Retrofit response holding a NetSyncCount, returning the body for a 2xx status and null
 * for every other status.
 */
package net.pelsator.module.scan.model.qrcode.remote

import net.pelsator.module.baseService.entity.scan.NetSyncCount
import retrofit2.Response
import rx.functions.Func1

object ProjectSyncQrsCountBodyMapper : Func1<Response<NetSyncCount>, NetSyncCount> {
    override fun call(netResponse: Response<NetSyncCount>): NetSyncCount? {
        if (netResponse.isSuccessful()) {
            return netResponse.body();
        }
        return null;
    }
}
