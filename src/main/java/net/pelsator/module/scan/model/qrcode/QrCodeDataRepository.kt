/*
 * Resolves a project's QR code by its code, preferring the local database and falling back to the
 * server, and offers Action1 callbacks that write QR code lists into the same local store. Each
 * repository creates and owns its own local and remote helpers. The nested actions reach the local
 * helper through their repository field, which has to be assigned before call runs. A local lookup
 * error becomes a null emission and is treated exactly like a local miss.
 */
package net.pelsator.module.scan.model.qrcode

import net.pelsator.lib.common.util.YZNetworkUtils
import net.pelsator.module.baseService.entity.scan.VoQrCode
import net.pelsator.module.scan.model.QrCodeDataSource
import net.pelsator.module.scan.model.qrcode.local.QrCodeLocalDataRepository
import net.pelsator.module.scan.model.qrcode.remote.QrCodeRemoteDataRepository
import rx.Observable
import rx.functions.Action1

class QrCodeDataRepository : QrCodeDataSource {

    private val remoteDataSource : QrCodeRemoteDataRepository = QrCodeRemoteDataRepository()
    private val localDataSource : QrCodeLocalDataRepository = QrCodeLocalDataRepository()

    //region [methods]


    // Looks the code up locally first; on a miss it asks the server (when online) and caches the result.
    override fun getProjectQrCodeByCode(projectId: String, code: String): Observable<VoQrCode> =
            localDataSource.getProjectQrCodeByCode(projectId, code)
                    .onErrorResumeNext { Observable.just<VoQrCode>(null) }
                    .flatMap { qrCode : VoQrCode? ->
                        if(qrCode == null) {
                            // When a local miss happens while offline, the result is a single null
                            // item instead of an error, so subscribers must handle null.
                            if(!YZNetworkUtils.isConnected())
                                Observable.just(null)
                            else
                                remoteDataSource.getProjectQrCodeByCode(projectId, code)
                                        .doOnNext { localDataSource.saveToDatabase(it) }
                        }
                        else
                            Observable.just(qrCode)
                    }

    //endregion methods

    //region [nested class]

    class ProjectQrCodesAction : Action1<List<VoQrCode>?> {

        /**
         * Must be assigned before call; using it while unset throws
         * UninitializedPropertyAccessException.
         */
        lateinit var repository : QrCodeDataRepository

        override fun call(qrCodes: List<VoQrCode>?) {
            repository.localDataSource.saveToDatabase(qrCodes)
        }
    }

    /**
     * Behaves the same as ProjectQrCodesAction. A null list is ignored by saveToDatabase, and any
     * other list is inserted or replaced in the local table.
     */
    class ProjectQrCodesByCodesAction:Action1<List<VoQrCode>?>{
        lateinit var repository: QrCodeDataRepository
        override fun call(t: List<VoQrCode>?) {
            repository.localDataSource.saveToDatabase(t)
        }
    }

    class ProjectPrintedQrCodesAction : Action1<List<VoQrCode>?> {

        lateinit var repository: QrCodeDataRepository

        override fun call(qrCodes: List<VoQrCode>?) {
            repository.localDataSource.saveToDatabase(qrCodes)
        }
    }

    class PrintedQrCodesByTypeAction : Action1<List<VoQrCode>?> {

        lateinit var repository: QrCodeDataRepository

        override fun call(qrCodes: List<VoQrCode>?) {
            repository.localDataSource.saveToDatabase(qrCodes)
        }
    }

    //endregion nested class
}
