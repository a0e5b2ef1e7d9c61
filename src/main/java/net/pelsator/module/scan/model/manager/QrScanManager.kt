/*
 * Resolves scanned qr codes into view qr codes and finds the qr code tied to an entity. Lookups by
 * code go through the base repository and are then expanded by QrCodeTypeMapper, which reads the
 * provider and repository fields held here. The provider is fetched once through ARouter at
 * construction and stays null if navigation returns nothing.
 */
package net.pelsator.module.scan.model.manager

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IModelProvider
import net.pelsator.module.baseService.entity.model.VoEntity
import net.pelsator.module.baseService.entity.scan.VoQrCode
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.scan.model.qrcode.QrCodeDataRepository

import rx.Observable
import rx.functions.Func1

/**
 * Looks up qr codes and the model data linked to them
 */
class QrScanManager {
    internal val dataRepository = QrCodeDataRepository()
    private val baseRepository = BaseRepository()
    internal var provider: IModelProvider? = null

    init {
        // A result that is not an IModelProvider throws a cast exception here.
        ARouter.getInstance().build("/model/provider").navigation()?.apply {
            provider = this as IModelProvider
        }
    }

    fun queryQrcode(code: String): Observable<VoQrCode?> {
        return baseRepository.getQrCodeByCode(code).flatMap(QrCodeTypeMapper(this))
    }

    fun queryQrcodeByEntityId(entityId: String): Observable<VoQrCode?> {
        return provider!!.getEntityInfo(entityId)
                .flatMap(object : Func1<String, Observable<VoQrCode?>> {
                    override fun call(s: String): Observable<VoQrCode?> {
                        // If the entity info is empty or does not parse, the code stays empty and
                        // an empty code is queried.
                        var code: String? = ""
                        if (!TextUtils.isEmpty(s)) {
                            val entity = JsonSerializer.getInstance().deserialize(s, VoEntity::class.java)
                            if (entity != null) {
                                code = entity.qrCode
                            }
                        }
                        return queryQrcode(code!!)

                    }
                })
    }
}
