/*
 * Passes car-statistic requests straight through to a CarManagerRemoteDataSource it creates for
 * itself, returning the remote Observables unchanged.
 */
package net.pelsator.module.scale.model.scale

import net.pelsator.module.carstatistic.model.entity.VoScaleStatistic
import net.pelsator.module.carstatistic.model.entity.VoScaleStatisticScreen
import net.pelsator.module.carstatistic.model.entity.VoWeightAndVehicle
import net.pelsator.module.scale.model.scale.remote.CarManagerRemoteDataSource

import rx.Observable

class CarManagerDataRepository : CarManagerDataSource{

    private val remoteDataSource = CarManagerRemoteDataSource()

    /**
     * type and screen are forwarded as given; a null screen means the remote call sends no date
     * range.
     */
    fun getCarStatisticBytype(type: String, screen: VoScaleStatisticScreen?): Observable<List<VoWeightAndVehicle>>
            = remoteDataSource.getCarStatisticBytype(type, screen)


    fun getCarManagerStatistic(screen: VoScaleStatisticScreen?): Observable<VoScaleStatistic?>
            = remoteDataSource.getCarManagerStatistic(screen)


}
