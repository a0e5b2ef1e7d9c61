/*
 * Passes car statistic queries through to its own CarManagerDataRepository and returns the
 * repository's Observables, forwarding the same screen filter to both queries.
 */
package net.pelsator.module.scale.model.manager

import net.pelsator.module.carstatistic.model.entity.VoScaleStatistic
import net.pelsator.module.carstatistic.model.entity.VoScaleStatisticScreen
import net.pelsator.module.carstatistic.model.entity.VoWeightAndVehicle
import net.pelsator.module.scale.model.scale.CarManagerDataRepository

import rx.Observable

class CarStatisticManager {
    private val scaleDataRepository = CarManagerDataRepository()

    fun getCarManager(screen: VoScaleStatisticScreen?): Observable<VoScaleStatistic> {
        // The !! turns a null statistic into a NullPointerException, which the map operator
        // delivers as onError rather than emitting null downstream.
        return scaleDataRepository.getCarManagerStatistic(screen).map { it!! }
    }

    fun getCarDataByType(type: String, screen: VoScaleStatisticScreen?): Observable<List<VoWeightAndVehicle>> {
        return scaleDataRepository.getCarStatisticBytype(type, screen)
    }
}
