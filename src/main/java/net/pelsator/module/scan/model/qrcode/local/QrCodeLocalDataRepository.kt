/*
 * Stores and reads QR codes in the local database through the shared YZDbClient session,
 * converting between VoQrCode and DbQrCode at the boundary. Writes go through insertOrReplaceInTx,
 * so a row whose key already exists is overwritten rather than duplicated. Reads run a query, map
 * the rows to VoQrCode with a mapper object and then reduce the list with a First object. A
 * missing result comes out as a null emission rather than an empty stream or an error, which is
 * how the combined repository detects a miss.
 */
package net.pelsator.module.scan.model.qrcode.local

import net.pelsator.database.DbQrCodeDao
import net.pelsator.lib.db.YZDbClient
import net.pelsator.lib.db.entity.DbQrCode
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.scan.VoQrCode
import net.pelsator.module.scan.model.QrCodeDataSource
import rx.Observable
import rx.Subscriber
import rx.functions.Func1

class QrCodeLocalDataRepository : QrCodeDataSource {

    private val dbClient : YZDbClient = YZDbClient.getInstance()

    //region [methods]


    fun saveToDatabase(qrCodes : List<VoQrCode>?) {
        // A null list is ignored, but an empty list still goes on to toDbs.
        if(qrCodes == null)
            return

        val daos : List<DbQrCode>? = VoQrCode.toDbs(qrCodes)
        // toDbs may return null, and in that case nothing is written.
        if(daos != null)
            dbClient.daoSession.dbQrCodeDao.insertOrReplaceInTx(daos)
    }

    fun saveToDatabase(qrCode : VoQrCode?) {
        if(qrCode == null)
            return

        val dao : DbQrCode? = VoQrCode.toDb(qrCode)
        if(dao != null)
            dbClient.daoSession.dbQrCodeDao.insertOrReplaceInTx(dao)
    }

    override fun  getProjectQrCodeByCode(projectId: String, code: String): Observable<VoQrCode> =
            dbClient.daoSession.dbQrCodeDao.queryBuilder()
                    .where(DbQrCodeDao.Properties.ProjectId.eq(projectId), DbQrCodeDao.Properties.Code.eq(code))
                    .rx().list()
                    .map(QrCodeByCodeMapper)
                    .flatMap(QrCodeByCodeFirst)

    //endregion methods

    //region [nested class]

    object QrCodeByCodeFirst : Func1<List<VoQrCode>?, Observable<out VoQrCode?>> {
        override fun call(qrCodes: List<VoQrCode>?): Observable<out VoQrCode?> {
            // When several rows match, only the first is returned. A null or empty list emits
            // exactly one null item, for example when no row has the requested code.
            if(qrCodes != null && qrCodes.isNotEmpty())
                return Observable.just(qrCodes[0])
            else
                return Observable.just(null)
        }
    }

    object ProjectQrCodeByIdFirst : Func1<List<VoQrCode>?, Observable<out VoQrCode?>> {
        override fun call(qrCodes: List<VoQrCode>?): Observable<out VoQrCode?> {
            if(qrCodes != null && qrCodes.isNotEmpty())
                return Observable.just(qrCodes[0])
            else
                return Observable.just(null)
        }
    }

    object QrCodeByCodeMapper : Func1<List<DbQrCode>?, List<VoQrCode>?> {
        override fun call(qrCodes: List<DbQrCode>?): List<VoQrCode>? = VoQrCode.fromDb(qrCodes)
    }

    object ProjectQrCodesMapper : Func1<List<DbQrCode>?, List<VoQrCode>?> {
        override fun call(qrCodes: List<DbQrCode>?): List<VoQrCode>? = VoQrCode.fromDb(qrCodes)
    }

    object ProjectQrCodesByCodesMapper : Func1<List<DbQrCode>?,List<VoQrCode>?>{
        override fun call(qrCodes: List<DbQrCode>?): List<VoQrCode>? =VoQrCode.fromDb(qrCodes)
    }

    object ProjectQrCodeByIdMapper : Func1<List<DbQrCode>?, List<VoQrCode>?> {
        override fun call(qrCodes: List<DbQrCode>?): List<VoQrCode>? = VoQrCode.fromDb(qrCodes)
    }

    object ProjectQrCodesByIdsMapper : Func1<List<DbQrCode>?, List<VoQrCode>?> {
        override fun call(qrCodes: List<DbQrCode>?): List<VoQrCode>? = VoQrCode.fromDb(qrCodes)
    }

    class DeleteQrCodesOnSubscribe : Observable.OnSubscribe<ResultEnum> {

        lateinit var repository: QrCodeLocalDataRepository

        override fun call(subscriber: Subscriber<in ResultEnum>) {
            // Clears the entire QR code table, not just one project's rows, then reports SUCCESS
            // and completes. The repository field must be assigned before subscription.
            repository.dbClient.daoSession.dbQrCodeDao.deleteAll()

            subscriber.onNext(ResultEnum.SUCCESS)
            subscriber.onCompleted()
        }
    }

    //endregion nested class
}
