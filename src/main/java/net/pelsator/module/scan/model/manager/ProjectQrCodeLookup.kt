package net.pelsator.module.scan.model.manager

import net.pelsator.module.baseService.entity.scan.VoQrCode

import rx.Observable
import rx.functions.Func1

/**
 * Limits a scanned code to one project. Unknown codes are retried against that project's codes,
 * and codes from another project become null.
 */
internal class ProjectQrCodeLookup(
        private val scanCode: String,
        private val projectId: String,
        private val manager: QrScanManager) : Func1<VoQrCode?, Observable<out VoQrCode?>> {

    override fun call(voQrcode: VoQrCode?): Observable<out VoQrCode?> {
        // If the scanned qrcode cannot be found, look it up within the project
        if (voQrcode == null) {
            return manager.dataRepository.getProjectQrCodeByCode(projectId, scanCode).flatMap(ProjectQrCodeFallbackMapper())
        }
        // Qrcode found and under the current project
        if (projectId == voQrcode.projectId) {
            return Observable.just(voQrcode)
        }
        return Observable.just(null)// If not under the current project, return null

    }
}
