/*
 * Contract for fetching a project's qr code by its code as an observable stream.
 */
package net.pelsator.module.scan.model

import net.pelsator.module.baseService.entity.scan.VoQrCode

import rx.Observable

/**
 * Information provider for qr code
 */
interface QrCodeDataSource {

    fun getProjectQrCodeByCode(projectId: String, code: String): Observable<VoQrCode>
}
