/*
 * Fetches one project QR code by its code: the code goes into a JSON object sent as the query
 * string, a 2xx list response is cut to its first entry, and VoQrCode.fromNet maps that entry.
 */
package net.pelsator.module.scan.model.qrcode.remote

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.scan.VoQrCode
import net.pelsator.module.scan.model.QrCodeDataSource
import net.pelsator.module.scan.model.api.QrCodeApi
import org.json.JSONException
import org.json.JSONObject
import rx.Observable

class QrCodeRemoteDataRepository : QrCodeDataSource {

    private val netServer: YZNetServer = YZNetServer.getInstance()
    private val appBaseCache: AppBaseCache = AppBaseCache.getInstance()

    override fun getProjectQrCodeByCode(projectId: String, code: String): Observable<VoQrCode> {
        // When YZTextUtils.isNull(projectId, code) is true, no request is made and the Observable
        // completes without emitting.
        if (YZTextUtils.isNull(projectId, code)) {
            return Observable.empty()
        }
        val obj = JSONObject()
        try {
            obj.put("code", code)
        } catch (e: JSONException) {
            // A failed put is only logged, and the request then goes out without the code field.
            e.printStackTrace()
        }
        // the query answers with a list; its first entry is the matching code
        return netServer.get(QrCodeApi::class.java)
                .getQrCodes(projectId, obj.toString())
                .map({ netResponse -> if (netResponse.isSuccessful()) netResponse.body()?.firstOrNull() else null })
                .flatMap({ voQrCode -> Observable.just(VoQrCode.fromNet(voQrCode)) })
    }

}
