/*
 * Refreshes the staff module's craft and unit data for an owner id by requesting both from
 * StaffDataRepository together. It emits a placeholder object once both have emitted, and the
 * fetched data itself is dropped. init must run first, because it creates the repository.
 */
package net.pelsator.module.staff.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.module.staff.model.entity.VoCraft
import net.pelsator.module.staff.model.entity.VoUnit
import net.pelsator.module.staff.model.staff.StaffDataRepository

import rx.Observable
import rx.functions.Func2

@Route(path = "/staff/sync")
class StaffSyncProvider : ISyncProvider {
    private lateinit var staffDataRepository: StaffDataRepository

    override fun sync(): Observable<*> {
        // The owner id comes from the app-wide cache; sync(param) below does the same with an id
        // supplied by the caller.
        val belongtoId = AppBaseCache.getInstance().belongtoId
        return Observable.zip(staffDataRepository.getCrafts(belongtoId),
                staffDataRepository.getUnits("", belongtoId),
                Func2<List<VoCraft>, List<VoUnit>, Any> { _, _ -> Any() })
    }

    override fun sync(param: String): Observable<*> {
        return Observable.zip(staffDataRepository.getCrafts(param),
                staffDataRepository.getUnits("", param),
                Func2<List<VoCraft>, List<VoUnit>, Any> { _, _ -> Any() })
    }

    override fun init(context: Context?) {
        staffDataRepository = StaffDataRepository()
    }
}
